/*
 * Thin wrappers over android.util.Log; each passes the message through String.valueOf, so a null
 * message is logged as "null".
 */
package com.nd.android.weiboui.utils.weibo;

import android.util.Log;

/**
 * Log of the weibo module.
 */
public final class WeiboLogTool {
    private WeiboLogTool() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
