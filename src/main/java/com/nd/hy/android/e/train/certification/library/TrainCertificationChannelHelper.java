/*
 * Channel hook that only opens pages. goPage starts either the train detail activity, carrying the
 * train id from the page URI, or the train list activity, and reports whether it handled the page.
 * The init, event, destroy and badge callbacks do nothing, and the channel returns null for its
 * fragment, page wrapper and badge status.
 */
package com.nd.hy.android.e.train.certification.library;

import android.content.Context;
import android.support.v4.app.Fragment;

import android.content.Intent;

import com.nd.hy.android.e.train.certification.library.common.CmpConstants;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainInfoActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.TrainListActivity;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 培训认证在学习中心（com.nd.hy.elearning）的频道 etrain2：页面 trainlist、etraincert?trainId 打开培训列表与培训详情；
 * 初始化与事件都由培训组件（com.nd.elearning.train）做，频道只转页面；没有频道页
 */
public class TrainCertificationChannelHelper implements IChannelHelper {

    @Override
    public void onInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public Fragment getChannelFragment(String channelType) {
        // No channel fragment is given for any channel type.
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        Intent intent;
        // The train detail page is checked first. Its train id parameter is URL-decoded before it
        // goes into the intent extra.
        if (CmpConstants.PAGE_TRAIN_INFO.equals(pageUri.getPageName())) {
            intent = new Intent(context, TrainInfoActivity.class)
                    .putExtra(CmpConstants.TRAIN_ID, pageUri.getParamHaveURLDecoder(CmpConstants.TRAIN_ID));
        } else if (CmpConstants.PAGE_TRAIN_CERTIFICATION.equals(pageUri.getPageName())) {
            intent = new Intent(context, TrainListActivity.class);
        } else {
            // False tells the caller this helper did not open the page.
            return false;
        }
        context.startActivity(intent);
        return true;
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

    @Override
    public BadgetStatus queryBadget(String type) {
        return null;
    }
}
