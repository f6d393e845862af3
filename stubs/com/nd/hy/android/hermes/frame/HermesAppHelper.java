// Stand-in for the e-learning page framework (com.nd.hy.android.hermes.frame), not served.
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * A module's start-up helper: create() keeps the application context, then runs afterCreate();
 * destroy() runs onDestroy().
 */
public abstract class HermesAppHelper {

    public void create(Context context) {
        onInitialize(context);
        afterCreate();
    }

    protected void onInitialize(Context ctx) {
        AppContextUtil.init(ctx);
    }

    protected abstract void afterCreate();

    public void destroy() {
        onDestroy();
    }

    protected abstract void onDestroy();
}
