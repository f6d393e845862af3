/*
 * Reads the course and the resource saved in a download task's extended data, for offline
 * playback. Each getter returns what DownloadHelper decodes under its key, typed as the requested
 * class.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * 下载任务中保存的课程与资源（离线播放用）
 */
public class ResourceProvider {

    private final DownloadTask mDownloadTask;

    /**
     * The task is used as given; CoursePlayerActivity builds one only after checking that the task
     * is not null.
     */
    public ResourceProvider(DownloadTask downloadTask) {
        mDownloadTask = downloadTask;
    }

    public PlatformResource getPlatformResource() {
        return DownloadHelper.getExtendDataFromTask(mDownloadTask, DownloadHelper.REPO_EXTRA_DATA_PLATFORM_RESOURCE, PlatformResource.class);
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return DownloadHelper.getExtendDataFromTask(mDownloadTask, DownloadHelper.REPO_EXTRA_DATA_PLATFORM_COURSEINFO, PlatformCourseInfo.class);
    }
}
