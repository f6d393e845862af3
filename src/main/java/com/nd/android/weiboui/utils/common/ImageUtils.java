package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;

/**
 * Image helpers of the weibo module.
 */
public final class ImageUtils {
    private static final String GIF = ".gif";

    private ImageUtils() {
    }

    /** A GIF by its extension, else by the end of its uri. */
    public static boolean isGifForWeibo(String ext, String uri) {
        if (!TextUtils.isEmpty(ext)) {
            return GIF.equalsIgnoreCase(ext);
        }
        return uri != null && uri.toLowerCase().endsWith(GIF);
    }
}
