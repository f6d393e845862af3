/*
 * Converts dp to pixels, reads screen width and derives a height from an aspect ratio.
 */
package com.nd.hy.android.share.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 15dp at density 1.5 gives 22.5 + 0.5, so
        // 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 按宽高比 scaleWidth:scaleHeight 由宽度求高度 */
    public static int getScaleHight(int scaleWidth, int scaleHeight, int width) {
        // Multiplying before dividing keeps precision: 16:9 at width 1080 gives 9720 / 16, which
        // truncates to 607. A scaleWidth of 0 throws ArithmeticException.
        return width * scaleHeight / scaleWidth;
    }
}
