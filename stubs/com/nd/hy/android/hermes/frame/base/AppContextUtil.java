// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * The application context that the e-learning modules read their resources through.
 */
public final class AppContextUtil {

    private static Context sContext;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Nothing here reads the flag. */
    public static void setIsReady(boolean isReady) {
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId, Object... formatArgs) {
        return formatArgs.length == 0 ? sContext.getString(resId) : sContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }
}
