// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Log lines with an optional String.format pattern.
 */
public final class Ln {

    private static final String TAG = "Ln";

    private Ln() {
    }

    public static void d(Object msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(Object msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void wtf(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        return args.length == 0 ? s : String.format(s, args);
    }
}
