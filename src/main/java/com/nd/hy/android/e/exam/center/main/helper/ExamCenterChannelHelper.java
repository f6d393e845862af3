/*
 * Connects the exam center to the host app's channel framework by passing each lifecycle call,
 * event and page request on to the ExamCenterPlatformHelper singleton. On channel init it builds a
 * platform config from the component's environment and two fixed cmp host prefixes, then hands the
 * config to the singleton's onInit. That call stores the hosts that later page links and
 * getExamCmpPagHost read, so it has to come first. Destroy and after-init calls likewise go
 * straight to the singleton.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.config.ExamCenterPlatformConfig;
import com.nd.hy.android.e.exam.center.main.view.list.ExamCenterListFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ExamCenterChannelHelper implements IChannelHelper {

    public static final String CHANNEL_NAME = "eassessment";

    /**
     * Becomes the platform helper's page host, so prepare links are this text followed directly by
     * the page name; the trailing slash is what separates them.
     */
    private static final String CMP_PAGE_EXAM_CENTER_HOST = "cmp://com.nd.hy.elearning/";
    /**
     * Returned later by the platform helper's getExamCmpPagHost.
     */
    private static final String CMP_PAGE_EXAM_HOST        = "cmp://com.nd.hy.elearning/eexam/";

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformConfig platformConfig = new ExamCenterPlatformConfig.Builder()
                .setEnvironment(componentBase.getEnvironment())
                .setCmpPageHost(CMP_PAGE_EXAM_CENTER_HOST)
                .setExamCmpPageHost(CMP_PAGE_EXAM_HOST)
                .build();
        ExamCenterPlatformHelper.getInstance().onInit(context, platformConfig);
        Ln.d("end");
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().afterInit();
        Ln.d("end");
    }

    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void dispatchChannelEvent(Context context, String methodName, MapScriptable param) {
        ExamCenterPlatformHelper.getInstance().receiveEvent(context, methodName, param);
    }

    @Override
    public Fragment getChannelFragment(String s) {
        // The page name argument is ignored; each call returns a new list fragment.
        return ExamCenterListFragment.newInstance();
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Gives false for page names the platform helper does not launch itself, such as
        // exam-list, which is served through getPage instead.
        return ExamCenterPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null pageUri yields null without calling the platform helper.
        PageWrapper pageWrapper = null;
        if (pageUri == null) {
            Ln.e("pageUri is null.");
        } else {
            Ln.d("pageUrl: " + pageUri.getPageUrl());
            pageWrapper = ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);
        }
        return pageWrapper;
    }

    @Override
    public void registerBadgetChange(String type, IBadgetChangeListener listener) {
    }

    @Override
    public void unRegisterBadgetChange(String type, IBadgetChangeListener listener) {
    }

    @Override
    public BadgetStatus queryBadget(String type) {
        return null;
    }
}
