/*
 * Small static helpers for network type, device IPv4 address, screen width and download prompts;
 * showIsWiFiDownDialog builds on getNetworkType to decide whether to ask before downloading.
 */
package com.nd.module_emotionmall.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** 当前网络类型：0 无网络，否则为 ConnectivityManager.TYPE_* + 1 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Adding 1 keeps 0 free for no network: TYPE_MOBILE (0) gives 1 and TYPE_WIFI (1) gives 2;
        // a network that exists but is not connected also gives 0.
        return info == null || !info.isConnected() ? 0 : info.getType() + 1;
    }

    /** 本机的 IPv4 地址，没有时为 "" */
    public static String getPhoneIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order; any
            // exception while listing ends the search with an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getWindowWith(Context context) {
        // Width of the display in pixels, from the context's resource metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 使用移动网络时先确认再下载，其他网络直接下载 */
    public static void showIsWiFiDownDialog(Context context, final OnStartDownEmotionListener listener) {
        // Only a connected mobile network prompts; Wi-Fi, other types and no network at all start
        // the download at once.
        if (getNetworkType(context) != ConnectivityManager.TYPE_MOBILE + 1) {
            listener.onStartDownEmotionListener();
            return;
        }
        // Cancel just closes the dialog; only the confirm button starts the download.
        new AlertDialog.Builder(context).setMessage(R.string.emotionmall_download_not_wifi)
                .setNegativeButton(R.string.emotionmall_cancel, null)
                .setPositiveButton(R.string.emotionmall_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStartDownEmotionListener();
                    }
                }).show();
    }

    public static void showMoveSuccess(Context context) {
        Toast.makeText(context, R.string.emotionmall_move_success, Toast.LENGTH_SHORT).show();
    }
}
