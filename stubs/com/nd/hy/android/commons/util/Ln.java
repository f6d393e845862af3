// Stand-in for the e-learning framework's log helper (com.nd.hy.android.commons.util.Ln):
// formats the message like String.format and writes it to android.util.Log.
package com.nd.hy.android.commons.util;

import android.util.Log;

public final class Ln {

    private static final String TAG = "Ln";

    private Ln() {
    }

    public static int d(Object s, Object... args) {
        return Log.d(TAG, format(s, args));
    }

    public static int e(Object s, Object... args) {
        return Log.e(TAG, format(s, args));
    }

    public static int e(Throwable t) {
        return Log.e(TAG, Log.getStackTraceString(t));
    }

    private static String format(Object s, Object... args) {
        String message = String.valueOf(s);
        return args.length > 0 ? String.format(message, args) : message;
    }
}
