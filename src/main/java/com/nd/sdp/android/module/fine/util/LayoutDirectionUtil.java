/*
 * Checks whether the current configuration lays views out right to left.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.view.View;

public class LayoutDirectionUtil {
    /** 是否从右到左布局 */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
