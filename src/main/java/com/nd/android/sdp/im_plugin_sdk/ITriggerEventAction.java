/*
 * Declares one synchronous call that returns an array of maps for an action code.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;

import java.util.Map;

/**
 * Plugin side of FutureManager.triggerEventSync.
 */
public interface ITriggerEventAction {

    Map[] triggerEventSync(Context eventContext, String actionCode, Map env);
}
