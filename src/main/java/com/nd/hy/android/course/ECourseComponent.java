/*
 * Acts as the course component by forwarding init, afterInit, page lookup, events and destroy to
 * CourseLaunchUtil.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 课程组件（com.nd.sdp.component.elearning-course）：初始化与事件交给 CourseLaunchUtil；
 * 页面 ecourse?courseId（学习页）、courselist（课程列表）、alldownloadlist（全部下载）
 */
public class ECourseComponent extends ComponentBase {

    @Override
    public void onInit() {
        CourseLaunchUtil.onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        CourseLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Falls back to the base goPage only when CourseLaunchUtil reports that it did not handle
        // the URI.
        if (!CourseLaunchUtil.goPage(context, pageUri)) {
            super.goPage(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Passes this component to the utility, the same role that mComponent plays in
        // ECourseChannelHelper.
        return CourseLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        CourseLaunchUtil.receiveEvent(context, methodName, param);
        // Events are handled for their side effects only; no result goes back to the sender.
        return null;
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
    }
}
