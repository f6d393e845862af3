/*
 * Serves course pages inside a channel by handing page lookup and navigation to CourseLaunchUtil,
 * using the component stored at channel setup. onInitChannel must run before getPage, which passes
 * that stored component on. The remaining channel, event and badge methods do nothing or return
 * null.
 */
package com.nd.hy.android.course;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 课程在学习中心（com.nd.hy.elearning）的频道 ecourse：页面 ecourse、courselist、alldownloadlist 交给 CourseLaunchUtil；
 * 课程组件已注册事件，频道不再转发；没有频道页
 */
public class ECourseChannelHelper implements IChannelHelper {

    /**
     * This is null until onInitChannel runs; before then getPage passes null on.
     */
    private ComponentBase mComponent;

    @Override
    public void onInitChannel(Context context, ComponentBase component) {
        mComponent = component;
        CourseLaunchUtil.onInit(context, component, true);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public Fragment getChannelFragment(String channelType) {
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context, pageUri, mComponent);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Passes on CourseLaunchUtil's answer; ECourseComponent uses the same call and treats
        // false as a page it did not open.
        return CourseLaunchUtil.goPage(context, pageUri);
    }

    @Override
    public void dispatchChannelEvent(Context context, String channelType, MapScriptable msEventData) {
    }

    @Override
    public void onDestroyChannel() {
    }

    @Override
    public void registerBadgetChange(String type, IBadgetChangeListener listener) {
    }

    @Override
    public void unRegisterBadgetChange(String type, IBadgetChangeListener listener) {
    }

    /**
     * Returns null for every type, so callers get no badge status from this channel.
     */
    @Override
    public BadgetStatus queryBadget(String type) {
        return null;
    }
}
