/*
 * Static helper, not instantiable, that tints an activity's status bar from a colour resource.
 */
package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public final class CommonStatusBarUtils {

    private CommonStatusBarUtils() {
    }

    /**
     * Colours the status bar; 0 keeps the theme's colour.
     */
    public static void setWindowStatusBarColor(Activity activity, @ColorRes int colorResId) {
        // setStatusBarColor exists from API 21 on; below that the call is skipped and the bar
        // keeps its theme colour.
        if (colorResId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
