// Stand-in for the IM transport-layer SDK (com.nd.sdp.im.transportlayer): no IM server is reachable,: the core process's
// settings; the flag "normal_shutdown" says IM was stopped on purpose (sign-out).
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class CoreSharePrefUtils {
    private final SharedPreferences prefs;

    private CoreSharePrefUtils(Context context) {
        prefs = context.getSharedPreferences("im_core", Context.MODE_PRIVATE);
    }

    public static CoreSharePrefUtils getInstance(Context context) {
        return new CoreSharePrefUtils(context.getApplicationContext());
    }

    public boolean isNormalShutdown() {
        return prefs.getBoolean("normal_shutdown", false);
    }

    public void setNormalShutdown(boolean normal) {
        prefs.edit().putBoolean("normal_shutdown", normal).apply();
    }
}
