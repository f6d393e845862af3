// Stand-in for the plugin frame (com.nd.hy.android.plugin.frame, no plugin host is served): what a plugin application's
// plugins share: the Android context, the application id and the host object (get())
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

public class PluginContext {

    private final Context mContext;
    private final String mAppId;
    private final Object mHost;

    public PluginContext(Context context, String appId, Object host) {
        mContext = context;
        mAppId = appId;
        mHost = host;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public Object get() {
        return mHost;
    }
}
