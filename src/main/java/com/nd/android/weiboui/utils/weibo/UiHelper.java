package com.nd.android.weiboui.utils.weibo;

import android.graphics.drawable.Drawable;

/**
 * View helpers.
 */
public final class UiHelper {
    private UiHelper() {
    }

    /** A disabled drawable is shown half transparent. */
    public static void setDrawableEnable(Drawable drawable, boolean isEnable) {
        if (drawable != null) {
            drawable.setAlpha(isEnable ? 255 : 128);
        }
    }
}
