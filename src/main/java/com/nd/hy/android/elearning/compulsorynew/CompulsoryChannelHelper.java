/*
 * onInitChannel runs the forced-study set-up through CompulsoryInitHelper, and the host then asks
 * getChannelFragment for a tab by channel type.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.compulsorynew.view.channel.CompulsoryTaskFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 强制学习渠道 (manifest meta-data "eforcelearn"): inits forced study with the hub and gives its
 * tab. It has no pages, events or badges of its own.
 */
public class CompulsoryChannelHelper implements IChannelHelper {

    /**
     * Must match the type the host passes to getChannelFragment; any other spelling yields no tab.
     */
    public static final String CHANNEL_KEY = "eforcelearn";

    @Override
    public void onInitChannel(Context context, ComponentBase component) {
        // Calls init and not initProtect, so each host init redoes the databases, replaces both
        // data graphs and marks the helper as inited for later initProtect calls.
        CompulsoryInitHelper.init(context, component);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {
    }

    @Override
    public Fragment getChannelFragment(String channelType) {
        // equals is called on the constant, so a null channelType gives null rather than an
        // exception; each matching call builds a new fragment.
        return CHANNEL_KEY.equals(channelType) ? new CompulsoryTaskFragment() : null;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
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
