/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so
        // 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
