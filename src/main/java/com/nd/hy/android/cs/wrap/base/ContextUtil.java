/*
 * Holds one process-wide Context and prefers the application context, so a passed Activity is not
 * kept by the static field. getContext returns null until init has run.
 */
package com.nd.hy.android.cs.wrap.base;

import android.content.Context;

/**
 * 上传封装所用的应用 Context，由 CsWrapperManager.init 设置
 */
public class ContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
