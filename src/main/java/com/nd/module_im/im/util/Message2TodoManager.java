/*
 * Hands a message to the to-do component by firing an app event. content holds the message's plain
 * text from MessageUtils.rich2Text, and message holds its raw message.
 */
package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息转为待办：交给待办组件（事件 event_ims_message_to_todo：content 为消息的文字，message 为消息内容）
 */
public enum Message2TodoManager {
    INSTANCE;

    public static final String EVENT_MESSAGE_TO_TODO = "event_ims_message_to_todo";

    public void message2Todo(Context context, ISDPMessage message) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // For message types other than text and rich text, rich2Text returns an empty string, so
        // only the raw message carries the content.
        param.put("content", MessageUtils.rich2Text(message));
        param.put("message", message.getRawMessage());
        AppFactory.instance().triggerEvent(context, EVENT_MESSAGE_TO_TODO, param);
    }
}
