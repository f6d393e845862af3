/* Stand-in for the smartcan commons logger SDK: writes to android.util.Log. */
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    public static void d(Object tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(Object tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(Object tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(Object tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void write(int priority, Object tag, String msg) {
        Log.println(priority, tag(tag), String.valueOf(msg));
    }
}
