/*
 * Starts the course module as a single instance. initBuild creates it once and calls create;
 * recycle calls destroy and clears it, so a later initBuild starts afresh. The afterCreate hook
 * installs the study injector, the download thread factory, one shared repository handler for six
 * resource types, and the task filter, and onDestroy clears the injector again. Both static
 * methods are synchronized, so concurrent calls cannot build two instances.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.download.CourseRepositoryHandler;
import com.nd.hy.android.course.inject.DaggerECourseStudyComponent;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.platform.course.core.base.CourseStudyInjector;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.download.StudyDownloadThreadFactory;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;

/**
 * 课程组件的启动：学习页的注入组件，下载用课程的下载线程、课程资源的下载内容与当前用户的任务过滤区
 */
public class CourseHermesAppHelper extends HermesAppHelper {

    private static CourseHermesAppHelper sInstance;

    public static synchronized void initBuild(Context context) {
        if (sInstance == null) {
            sInstance = new CourseHermesAppHelper();
            sInstance.create(context);
        }
    }

    public static synchronized void recycle() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    @Override
    protected void afterCreate() {
        // onDestroy resets this holder to null, so the component is present only between create
        // and destroy.
        CourseStudyInjector.Holder.set(DaggerECourseStudyComponent.create());
        DownloadManager.getInstance().setDownloadThreadFactory(new StudyDownloadThreadFactory());
        // DownloadHelper names each repository by its resource type, and a named repository takes only its own handler
        CourseRepositoryHandler repositoryHandler = new CourseRepositoryHandler();
        for (ResourceType type : new ResourceType[]{ResourceType.VIDEO, ResourceType.DOCUMENT, ResourceType.VR,
                ResourceType.NDR_VIDEO, ResourceType.NDR_DOCUMENT, ResourceType.NDR_VR}) {
            // Each handler is registered under type.name() because CourseRepositoryHandler.query
            // turns repository names back into types with ResourceType.valueOf.
            DownloadManager.getInstance().setRepositoryHandler(type.name(), repositoryHandler);
        }
        // This is the same filter value that CourseDownloadActivity matches against each task's
        // extraData when it lists downloads.
        DownloadHelper.setTaskFilter(ECourseConfigModule.getTaskFilter());
    }

    @Override
    protected void onDestroy() {
        CourseStudyInjector.Holder.set(null);
    }
}
