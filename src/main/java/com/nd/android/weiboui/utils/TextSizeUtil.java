/*
 * Converts fixed sp sizes to pixels with the display metrics, so the sizes follow the user's font
 * scale.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Text sizes (pixels) of posts and comments.
 */
public final class TextSizeUtil {
    private TextSizeUtil() {
    }

    public static int getMicroblogTextSize(Context context) {
        return sp(context, 16);
    }

    public static int getCommentTextSize(Context context) {
        return sp(context, 14);
    }

    private static int sp(Context context, int sp) {
        // The result is truncated to int; for example, 16 sp at density 2 and font scale 1 gives
        // 32 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
