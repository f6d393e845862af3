/*
 * Component entry point whose lifecycle callbacks and events are forwarded to TrainLaunchUtil.
 * getPage maps the two page names to the list and detail activity class names; any other page name
 * yields null.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;

import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainInfoActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainListActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 培训认证组件：初始化与事件交给 TrainLaunchUtil；页面 trainlist（培训列表）、etraincert?trainId（培训详情）
 */
public class TrainCertificationComponent extends ComponentBase {

    @Override
    public void onInit() {
        TrainLaunchUtil.onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        TrainLaunchUtil.afterInit(getContext(), this, false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (CmpConstants.PAGE_TRAIN_CERTIFICATION.equals(pageName)) {
            // The page wrapper carries only the activity class name; no parameters from the page
            // URI are added here.
            return new PageWrapper(TrainListActivity.class.getName());
        } else if (CmpConstants.PAGE_TRAIN_INFO.equals(pageName)) {
            return new PageWrapper(TrainInfoActivity.class.getName());
        }
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        TrainLaunchUtil.receiveEvent(context, methodName, param);
        // The event is handled for its effects; no result is returned to the caller.
        return null;
    }

    @Override
    public void onDestroy() {
        TrainLaunchUtil.destroy();
    }
}
