// Stand-in for the plugin frame (com.nd.hy.android.plugin.frame, no plugin host is served): one plugin as an XML
// plugin declaration names it: its class and the layout it shows
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {

    private final String mName;
    private final String mLayout;

    public PluginEntry(String name, String layout) {
        mName = name;
        mLayout = layout;
    }

    public String getName() {
        return mName;
    }

    public String getLayout() {
        return mLayout;
    }
}
