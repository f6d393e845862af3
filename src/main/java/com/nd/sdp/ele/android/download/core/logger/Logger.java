/*
 * Holds the one process-wide logger that the download library writes to. It starts as a
 * logcat-backed default, init swaps it, and dispose restores the default.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.util.Log;

import java.io.Serializable;

/**
 * 下载库的日志：默认写到 logcat，可由 init 替换
 */
public class Logger {

    private static final IDownloadLogger DEFAULT = new LogcatLogger();

    private static IDownloadLogger sLogger = DEFAULT;

    public static void init(IDownloadLogger logger) {
        // A null argument falls back to the default, so getLogger never returns null.
        sLogger = logger == null ? DEFAULT : logger;
    }

    public static IDownloadLogger getLogger() {
        return sLogger;
    }

    public static void dispose() {
        sLogger = DEFAULT;
    }

    /**
     * Maps each level directly onto the matching android.util.Log call.
     */
    private static class LogcatLogger implements IDownloadLogger, Serializable {
        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void warn(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
