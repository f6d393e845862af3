package com.nd.android.sdp.im_plugin_sdk.group_ad;

import android.content.Context;

import com.nd.android.sdp.im_plugin_sdk.PluginClass;

/**
 * 广告方面的业务实现回调
 */
public interface IGroupAdFunction {

    /**
     * 点击事件触发
     */
    void onUserInteraction(PluginClass plugClass);

    /**
     * @param gid 群id
     */
    void afterCheckNoTip(Context context, PluginClass plugClass, String gid);
}
