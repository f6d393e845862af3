/*
 * Channel hook that only routes pages; every other callback is empty or returns null. goPage first
 * checks for the prefixed name, then for the exact name, and returns false for any other page. The
 * prefixed form forwards to the component's own pages through the app factory. The exact form
 * builds a MeasureConfig and opens the preparation activity directly.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.config.MeasureConfig;
import com.nd.hy.android.ele.exam.view.prepare.ExamPrepareActivity;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The exam channel of the e-learning hub: its page eexam?examId=&custom_data= opens the exam's
 * preparation page, a page eexam/<page> the exam component's page with the same parameters. It has
 * no tab, events or badge.
 */
public class MeasureChannelHelper implements IChannelHelper {

    /**
     * Nothing to set up before or after the channel starts.
     */
    @Override
    public void onInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public Fragment getChannelFragment(String channelType) {
        // No tab fragment for any channel type.
        return null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page wrapper for any URI.
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Checked before the exact name; the bare name eexam does not start with eexam/, so it
        // falls through to the next check.
        if (pageUri.getPageName().startsWith("eexam/")) {
            PageUri examPage = new PageUri("cmp://com.nd.hy.e-exam/" + pageUri.getPageName().substring(6));
            examPage.setParam(pageUri.getParam());
            AppFactory.instance().goPage(context, examPage);
            return true;
        }
        // Any other name is not this channel's page, and false reports it as not handled.
        if (!"eexam".equals(pageUri.getPageName())) {
            return false;
        }
        // Read URL-decoded; a missing or empty id logs an error and returns false, opening
        // nothing.
        String examId = pageUri.getParamHaveURLDecoder("examId");
        if (TextUtils.isEmpty(examId)) {
            Ln.e("examId is null.");
            return false;
        }
        // custom_data is read URL-decoded and goes into the config with the exam id as measure id.
        ExamPrepareActivity.launch(context, new MeasureConfig.Builder()
                .setMeasureId(examId)
                .setCustomData(pageUri.getParamHaveURLDecoder("custom_data"))
                .build());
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

    /**
     * No badge status is kept for any type.
     */
    @Override
    public BadgetStatus queryBadget(String type) {
        return null;
    }
}
