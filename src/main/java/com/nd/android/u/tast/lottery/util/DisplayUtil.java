/*
 * Pixel sizes from the display metrics of the context's resources.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;

/**
 * Screen sizes of the lottery screens.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3dp
        // at density 1.5 gives 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
