package com.nd.module_im.notification;

import android.app.NotificationManager;
import android.content.Context;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * IM 消息通知管理
 */
public enum IMNotificationManager {
    INSTANCE;

    /**
     * 取消全部消息通知（进入聊天界面时）
     */
    public void cancelAll() {
        Context context = IMSDKGlobalVariable.getContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
    }
}
