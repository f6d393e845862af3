/*
 * Converts between dp and pixels using the display density, and reads the screen width in pixels.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtils {

    public static int dip2px(Context context, float dip) {
        // Adds 0.5 before the int cast to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, and
        // 10 dp gives 15.5, which is truncated to 15.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
