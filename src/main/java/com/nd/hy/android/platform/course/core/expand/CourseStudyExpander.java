package com.nd.hy.android.platform.course.core.expand;

import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程学习页的扩展宿主：插件应用 id、当前课程信息，并把资源的打开与关闭转给登记的监听（插件）
 */
public class CourseStudyExpander implements OnResourceListener {

    private final String mAppId;
    private PlatformCourseInfo mPlatformCourseInfo;
    private final List<OnResourceListener> mResourceListeners = new ArrayList<>();

    public CourseStudyExpander(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public void setPlatformCourseInfo(PlatformCourseInfo platformCourseInfo) {
        mPlatformCourseInfo = platformCourseInfo;
    }

    public void addOnResourceListener(OnResourceListener listener) {
        mResourceListeners.add(listener);
    }

    @Override
    public void onResourceAction(Action action, PlatformResource resource) {
        for (OnResourceListener listener : new ArrayList<>(mResourceListeners)) {
            listener.onResourceAction(action, resource);
        }
    }
}
