/* Stand-in for the smartcan frame SDK's holder of the application context. */
package com.nd.smartcan.frame.util;

import android.content.Context;

public final class AppContextUtils {

    private static Context sContext;

    private AppContextUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
