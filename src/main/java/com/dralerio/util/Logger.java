/*
 * Thin wrappers that pass info and error messages under a tag to Android's Log, with an optional
 * stack trace.
 */
package com.dralerio.util;

import android.util.Log;

/**
 * 插件库的日志
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
