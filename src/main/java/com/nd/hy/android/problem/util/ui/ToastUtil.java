/*
 * Static helpers that show a Toast, using Toast.LENGTH_SHORT by default.
 */
package com.nd.hy.android.problem.util.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出提示工具类
 */
public class ToastUtil {

    public static void toast(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence msg, int toastLength) {
        Toast.makeText(context, msg, toastLength).show();
    }

    public static void toast(Context context, int msgId) {

        // Resolves the string resource through the context before showing it.
        toast(context, context.getString(msgId));
    }
}
