// Stand-in for the plugin frame (com.nd.hy.android.plugin.frame, no plugin host is served): the running plugin
// applications by application id
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

import java.util.HashMap;
import java.util.Map;

public final class PluginServices {

    private static final PluginServices INSTANCE = new PluginServices();

    private final Map<String, PluginApplication> mApplications = new HashMap<>();

    private PluginServices() {
    }

    public static PluginServices getInstance() {
        return INSTANCE;
    }

    public synchronized void addPluginApplication(PluginApplication application) {
        mApplications.put(application.getAppId(), application);
    }

    public synchronized void removePluginApplication(String appId) {
        mApplications.remove(appId);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> PluginApplication<T> getPluginApplication(String appId) {
        return mApplications.get(appId);
    }
}
