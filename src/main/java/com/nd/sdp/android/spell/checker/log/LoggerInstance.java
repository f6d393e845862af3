/*
 * Holds one shared logger for the spell checker. Method d checks whether its own fixed
 * "SpellChecker" tag is loggable, not the tag it is given. Method e writes the whole stack trace
 * under that fixed tag.
 */
package com.nd.sdp.android.spell.checker.log;

import android.util.Log;

/**
 * 拼写检查模块的日志；调试日志仅在 "SpellChecker" 标签开启 DEBUG 时输出
 */
public final class LoggerInstance {

    private static final String TAG = "SpellChecker";
    private static final LoggerInstance INSTANCE = new LoggerInstance();

    private LoggerInstance() {
    }

    public static LoggerInstance get() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /**
     * The tag passed in is used only for output; the debug check always uses TAG.
     */
    public void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public void e(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
