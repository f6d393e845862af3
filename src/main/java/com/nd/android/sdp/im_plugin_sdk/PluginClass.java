package com.nd.android.sdp.im_plugin_sdk;

/**
 * A host (chat page) that hands named objects to plugins, keys in ConstKey.PluginClassKey.
 */
public interface PluginClass {

    Object get(String key);

    void put(String key, Object nullable);
}
