/*
 * Shows short toasts from text or a string resource, doing nothing for a null context.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 提示
 */
public final class ToastUtils {
    public static void display(Context context, CharSequence text) {
        if (context != null) {
            // The application context keeps the toast from holding the calling activity.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, @StringRes int resId) {
        if (context != null) {
            display(context, context.getString(resId));
        }
    }
}
