/*
 * Watches for incoming IM messages and posts a system notification for each one. It skips messages
 * from the conversation now open and does nothing unless the new-message setting is 1.
 * Notification details come from a group or a one-to-one notification object, depending on the
 * conversation type. Notifications are tagged by conversation id, so each conversation has at most
 * one, and a newer message replaces the older one. cancelAll removes every notification the app
 * has posted.
 */
package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.CommonConfig;
import com.nd.module_im.notification.impl.GroupMsgNotification;
import com.nd.module_im.notification.impl.P2PMsgNotification;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk._IMManager;

import rx.functions.Action1;

/**
 * 新消息通知：收到的消息（不在正打开的聊天里、新消息提醒打开时）按会话发一条系统通知，进入聊天时全部取消
 */
public enum IMNotificationManager implements IIMObserver {
    /**
     * Single instance; as an IIMObserver it only acts on received messages.
     */
    INSTANCE;

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 这条消息的通知，群消息与单聊（含应用号、文件助手）各一种 */
    public IMsgNotification getNotification(ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // A conversation that cannot be found is treated as one-to-one.
        if (conversation != null && conversation.getChatterEntity() == MessageEntity.GROUP) {
            return new GroupMsgNotification(message);
        }
        return new P2PMsgNotification(message);
    }

    public void notify(final Context context, ISDPMessage message) {
        final String conversationId = message.getConversationId();
        // Only the first emission of the info map is used; a stream that ends empty reaches the
        // error callback.
        getNotification(message).getNotificationInfo(context).first().subscribe(new Action1<ArrayMap<String, Object>>() {
            @Override
            public void call(ArrayMap<String, Object> info) {
                // The request code comes from the conversation id's hash, so each conversation
                // gets its own PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
                // newest intent.
                PendingIntent content = PendingIntent.getActivity(context, conversationId.hashCode(),
                        (Intent) info.get("intent"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.im_chat_notification_small)
                        .setContentTitle((CharSequence) info.get("title"))
                        .setContentText((CharSequence) info.get("content"))
                        .setLargeIcon((Bitmap) info.get("large_icon"))
                        .setContentIntent(content)
                        .setAutoCancel(true);
                // Unboxes "is_vibrate", so the map must contain it; a missing key throws.
                if ((Boolean) info.get("is_vibrate")) {
                    // Pattern means no delay, then vibrate for 300 ms.
                    builder.setVibrate(new long[]{0, 300});
                }
                // The tag is the conversation id and the id is always 0, so a new notification
                // replaces the previous one for that conversation.
                manager(context).notify(conversationId, 0, builder.build());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void cancelAll() {
        // Cancels all notifications posted by this app, not just one conversation's.
        manager(AppFactory.instance().getApplicationContext()).cancelAll();
    }

    @Override
    public void onMessageReceived(ISDPMessage message) {
        // Notifies only when the setting is exactly 1 and the message is not for the conversation
        // open now; a null open id never equals a real one.
        if (CommonConfig.getInstance().getNewMsgNotify() == 1
                && !message.getConversationId().equals(IMGlobalVariable.getCurrChatConversationId())) {
            notify(AppFactory.instance().getApplicationContext(), message);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
    }

    @Override
    public void onForceOffLine() {
    }

    @Override
    public void onMessageSend(ISDPMessage message) {
    }

    @Override
    public void onMessageDeleted(ISDPMessage message, String conversationId) {
    }

    @Override
    public void onMessageRecalled(ISDPMessage message) {
    }
}
