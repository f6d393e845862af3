/*
 * Shows short toasts and silently skips null or empty text, so callers may pass a message that
 * might be missing.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Short toasts of the weibo module.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int resId) {
        // A resource id is resolved to its string first and then goes through the same empty
        // check.
        display(context, context.getString(resId));
    }

    public static void display(int resId) {
        display(AppContextUtils.getContext(), resId);
    }
}
