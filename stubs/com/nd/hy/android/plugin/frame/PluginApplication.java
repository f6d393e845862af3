// Stand-in for the plugin frame (com.nd.hy.android.plugin.frame, no plugin host is served): one plugin application (an
// application id with its host object), registered with PluginServices while its host lives
package com.nd.hy.android.plugin.frame;

import com.nd.hy.android.plugin.frame.core.PluginContext;

public class PluginApplication<T> {

    private final PluginContext mPluginContext;

    public PluginApplication(PluginContext pluginContext) {
        mPluginContext = pluginContext;
    }

    public String getAppId() {
        return mPluginContext.getAppId();
    }

    public PluginContext getPluginContext() {
        return mPluginContext;
    }
}
