// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the current network.
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

public final class TransportNetWorkUtils {
    /** The kind of the connected network, null when there is none. */
    public static IMNetwokType getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return IMNetwokType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return IMNetwokType.MOBILE;
            default:
                return IMNetwokType.OTHER;
        }
    }
}
