// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: its log → android.util.Log.
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

public final class TransportLogUtils {
    public static void TestE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void UploadLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void UploadLogW(String tag, String msg) {
        Log.w(tag, msg);
    }
}
