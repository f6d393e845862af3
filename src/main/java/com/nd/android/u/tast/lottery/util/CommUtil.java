/*
 * Static helpers that read the layout direction, network availability and language from a Context.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/**
 * Helpers of the lottery screens.
 */
public final class CommUtil {
    private CommUtil() {
    }

    public static boolean isRtlLanguage(Context context) {
        // True when the current configuration lays out right to left.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** The language of the resources, as a tag such as zh-CN. */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.toLanguageTag();
    }
}
