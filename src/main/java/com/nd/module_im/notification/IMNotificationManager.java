package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;

import rx.functions.Action1;

/**
 * 新消息通知：按会话发一条系统通知，进入聊天时全部取消
 */
public enum IMNotificationManager {
    INSTANCE;

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notify(final Context context, IMsgNotification notification) {
        final String conversationId = notification.getMessage().getConversationId();
        notification.getNotificationInfo(context).first().subscribe(new Action1<ArrayMap<String, Object>>() {
            @Override
            public void call(ArrayMap<String, Object> info) {
                PendingIntent content = PendingIntent.getActivity(context, conversationId.hashCode(),
                        (Intent) info.get("intent"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.im_chat_notification_small)
                        .setContentTitle((CharSequence) info.get("title"))
                        .setContentText((CharSequence) info.get("content"))
                        .setLargeIcon((Bitmap) info.get("large_icon"))
                        .setContentIntent(content)
                        .setAutoCancel(true);
                if ((Boolean) info.get("is_vibrate")) {
                    builder.setVibrate(new long[]{0, 300});
                }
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
        manager(AppFactory.instance().getApplicationContext()).cancelAll();
    }
}
