/*
 * Converts dp to pixels by density, adding 0.5 before truncating: 3 dp at a density of 1.5 gives
 * 5.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

public class DimensUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
