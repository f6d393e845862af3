/*
 * Declares a message notification: an observable map of display fields built with a context, and
 * the underlying message.
 */
package com.nd.module_im.notification;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 一条消息的通知：内容、标题、点击打开的聊天、头像、是否振动
 */
public interface IMsgNotification {

    Observable<ArrayMap<String, Object>> getNotificationInfo(Context context);

    ISDPMessage getMessage();
}
