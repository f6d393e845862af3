/*
 * Shows a short toast, and does nothing when the context or the message is null; displayTimeShort
 * makes the same call under a second name.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the lottery screens.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void displayTimeShort(Context context, String msg) {
        display(context, msg);
    }
}
