/*
 * Returns the app's display label from its ApplicationInfo, converted to a String.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;

public class ApplicationUtil {

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
