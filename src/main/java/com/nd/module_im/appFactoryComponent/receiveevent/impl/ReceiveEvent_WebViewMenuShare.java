/*
 * Reads the share parameters, picks a target address, builds a link message with MessageFactory
 * and hands it to contact selection for forwarding. A null map or a missing address does nothing,
 * and the reply is always null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 分享到IM（event_share_to_im）：标题、内容、图片与网页（或组件页）地址组成一条链接消息，选联系人后发出
 */
public class ReceiveEvent_WebViewMenuShare extends ReceiveEvent_Base {

    public ReceiveEvent_WebViewMenuShare() {
        super("event_share_to_im", "WebViewMenuShare", false);
    }

    /**
     * Gives the string form of any non-null value and keeps null as null.
     */
    private static String get(MapScriptable par, String key) {
        Object value = par.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        if (par == null) {
            return null;
        }
        String url = get(par, "shareJumpWebURL");
        if (TextUtils.isEmpty(url)) {
            url = get(par, "shareJumpCmpURL");
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The title, content and image may each be null; only the address is checked.
        SelectContactManager.startSelectContactActivityByForward(context, MessageFactory.createLinkMessage(url,
                get(par, "shareTitle"), get(par, "shareContent"), get(par, "shareImgURL")).create());
        return null;
    }
}
