/*
 * Shows short toasts from any thread by posting the Toast creation to the main looper; the
 * resource and context overloads all end in the string version.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 提示：可在任意线程调用，在主线程显示
 */
public class ToastUtils {

    /**
     * Uses the application context held by AppFactory, so the caller needs no context.
     */
    public static void display(int resId) {
        display(AppFactory.instance().getApplicationContext(), resId);
    }

    public static void display(Context context, int resId) {
        display(context, context.getString(resId));
    }

    public static void display(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
