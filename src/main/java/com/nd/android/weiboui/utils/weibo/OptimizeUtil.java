/*
 * Times a request: take getCurTime() before it, then log() writes the milliseconds elapsed since
 * then at debug level.
 */
package com.nd.android.weiboui.utils.weibo;

/**
 * Logs how long a request took.
 */
public final class OptimizeUtil {
    private OptimizeUtil() {
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }

    public static void log(String what, long beginTime) {
        WeiboLogTool.d("OptimizeUtil", what + ": " + (getCurTime() - beginTime) + " ms");
    }
}
