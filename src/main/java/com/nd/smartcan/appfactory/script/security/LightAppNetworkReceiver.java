/*
 * Starts queued light-app downloads once Wi-Fi is up. register installs a non-exported receiver
 * for connectivity changes, and each broadcast checks the pending queue and the Wi-Fi state while
 * holding the LightAppClientImpl instance lock.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.nd.smartcan.appfactory.script.download.DownloadUtils;

/**
 * 轻应用下载只在Wifi下进行: 无Wifi时任务留在等待队列, 网络变化后Wifi已连接时启动等待中的任务
 */
public class LightAppNetworkReceiver extends BroadcastReceiver {

    /** 应用启动时登记 */
    public static void register(Context context) {
        context.registerReceiver(new LightAppNetworkReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Locks the same instance that LightAppService locks when moving tasks, so the queue check
        // and the start run as one step.
        synchronized (LightAppClientImpl.getInstance()) {
            if (!LightAppClientImpl.pendingDownloadTask.isEmpty() && DownloadUtils.isWifiOnAndConnected(context)) {
                LightAppClientImpl.startDownloadTask(context);
            }
        }
    }
}
