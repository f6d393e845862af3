/*
 * Holds a static application context for the module.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;

/**
 * 模块全局参数。
 */
public class CollectionsGlobalParam {

    private static Context sContext;

    public static void setContext(Context context) {
        // Keeps the application context rather than, say, an Activity; null clears the field.
        sContext = context == null ? null : context.getApplicationContext();
    }
}
