/*
 * Shows short toasts from a string resource or plain text, using the application context so no
 * activity is needed.
 */
package com.nd.hy.android.course.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 提示
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showSignToast(int resId) {
        Toast.makeText(AppContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSignToast(String message) {
        Toast.makeText(AppContextUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
