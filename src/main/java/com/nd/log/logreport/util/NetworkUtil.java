/*
 * Classifies the active connection as none, Wi-Fi or mobile.
 */
package com.nd.log.logreport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.log.logreport.model.NetworkType;

public class NetworkUtil {

    /**
     * 当前连接的网络类型，无连接为TypeNone
     */
    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network that is not yet connected
        // all count as TypeNone.
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNone;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as TypeMobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.TypeWifi : NetworkType.TypeMobile;
    }
}
