package com.nd.hy.android.ele.exam.utils;

import android.content.Context;

/**
 * Facts about the app the exam runs in.
 */
public class ApplicationUtil {

    /** The app's label, as the launcher shows it. */
    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
