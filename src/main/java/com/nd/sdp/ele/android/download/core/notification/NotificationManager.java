/*
 * Keeps a static instance that holds the application context. getInstance returns null until init
 * has run, and dispose clears both the context and the instance.
 */
package com.nd.sdp.ele.android.download.core.notification;

import android.content.Context;

/**
 * 下载通知的管理，随 DownloadManager 初始化与销毁
 */
public class NotificationManager {

    private static NotificationManager sInstance;

    private Context mContext;

    private NotificationManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // Stores the application context rather than the caller's context, so a passed Activity is
        // not kept alive.
        sInstance = new NotificationManager(context.getApplicationContext());
    }

    public static NotificationManager getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void dispose() {
        mContext = null;
        sInstance = null;
    }
}
