/*
 * Contract each pluggable channel implements so the module can drive it: setup and teardown hooks,
 * a fragment for a channel type, resolving or opening pages by PageUri, receiving dispatched
 * events, and registering and querying badge listeners. MutualChannel.initChannels creates
 * implementations reflectively from manifest meta-data, so each one needs a public no-argument
 * constructor.
 */
package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 调起外部接口统一
 *
 */
public interface IChannelHelper {
    void onInitChannel(Context context, ComponentBase component);
    void afterInitChannel(Context context, ComponentBase component);

    Fragment getChannelFragment(String channelType);

    PageWrapper getPage(Context context, PageUri pageUri);

    boolean goPage(Context context, PageUri pageUri);

    void dispatchChannelEvent(Context context, String channelType, MapScriptable msEventData);

    void onDestroyChannel();

    void registerBadgetChange(String type, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String type, IBadgetChangeListener listener);

    BadgetStatus queryBadget(String type);
}
