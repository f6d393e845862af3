/*
 * Converts dp to pixels and reads the display height in pixels.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

public class DimensUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 12.3 dp at density 2.0 gives 24.6 + 0.5 = 25.1, which becomes 25 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
