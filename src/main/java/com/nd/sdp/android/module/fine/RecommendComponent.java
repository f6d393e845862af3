/*
 * Connects the recommend module to the app-factory component lifecycle. On init it runs the
 * one-time module setup in RecommendInitHelper and then starts the eLearning base platform. After
 * init it runs the course-launch step, and on destroy it logs the platform out and tears the
 * helper down through RecommendHelper. A request for the page named "main" opens or describes
 * RecommendActivity, and incoming events reach RecommendHelper before the base class sees them.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class RecommendComponent extends ComponentBase {

    private static final String TAG = "MutualComponent";

    /**
     * Page name matched by both goPage and getPage; any other name is ignored.
     */
    private static final String RECOMMEND_COMPONENT_MAIN = "main";

    @Override
    public void onInit() {
        // Guarded by a static flag, so a later channel init through RecommendHelper does not
        // repeat the setup.
        RecommendInitHelper.initBuild(getContext(), this);

        //初始化eLearning基础平台
        ElearningConfigs.init(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        //课程组件的调用
        RecommendInitHelper.afterInit(getContext(), this);
    }

    @Override
    public void onDestroy() {
        //退出基础平台配置项
        ElearningConfigs.logout();

        RecommendHelper.getInstance().onDestroyChannel();
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Any other page name starts nothing and reports nothing back.
        if (pageUri.getPageName().equals(RECOMMEND_COMPONENT_MAIN)) {
            context.startActivity(new Intent(context, RecommendActivity.class));
        }
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public PageWrapper getPage(final Context context, final PageUri pageUri) {
        if (RECOMMEND_COMPONENT_MAIN.equals(pageUri.getPageName())) {
            // Describes the page by activity class name instead of starting it, so the caller
            // decides how to open it.
            return new PageWrapper(RecommendActivity.class.getName());
        }
        // Null tells the caller this component has no page of that name.
        return null;
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventCode, MapScriptable data) {

        // The channel helper handles the event first, and the base class still produces the
        // returned result.
        RecommendHelper.getInstance().dispatchChannelEvent(context, eventCode, data);
        return super.receiveEvent(context, eventCode, data);
    }


}
