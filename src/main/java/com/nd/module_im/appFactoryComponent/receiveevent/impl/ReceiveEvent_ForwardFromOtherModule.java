/*
 * Parses the message parameter into an SDP message with MessageFactory, and when that gives a
 * message, opens contact selection to forward it. Every path replies null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 其他组件（收藏、表情商城）转发一条消息：参数 message 为消息 JSON，选联系人后发出
 */
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEvent_Base {

    public ReceiveEvent_ForwardFromOtherModule() {
        super("event_ims_message_forward", "ForwardFromOtherModule", false);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        // toString accepts any value type. A null map or a missing key skips the parse, and a null
        // parse result skips the forward, so bad input does nothing.
        Object text = par == null ? null : par.get("message");
        ISDPMessage message = text == null ? null : MessageFactory.parseFromString(text.toString());
        if (message != null) {
            SelectContactManager.startSelectContactActivityByForward(context, message);
        }
        return null;
    }
}
