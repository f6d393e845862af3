/*
 * Thin forwarders to ToastUtils. The forms that take no context use the application context, so
 * they work when no activity is at hand.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Toasts shown through the application context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        ToastUtils.display(AppContextUtils.getContext(), text);
    }

    public static void show(int resId) {
        ToastUtils.display(resId);
    }

    public static void show(Context context, String text) {
        ToastUtils.display(context, text);
    }

    /** The failure's message. */
    public static void show(Context context, Exception e) {
        // A null exception or message shows nothing, since ToastUtils skips empty text.
        ToastUtils.display(context, e == null ? null : e.getMessage());
    }
}
