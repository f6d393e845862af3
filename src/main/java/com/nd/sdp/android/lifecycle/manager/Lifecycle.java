/*
 * Single registration point: listeners added here receive the host's lifecycle callbacks.
 */
package com.nd.sdp.android.lifecycle.manager;

/**
 * @description:生命周期接口--宿主（Activity/Fragment）的生命周期来源
 */
public interface Lifecycle {

    void addListener(LifecycleListener listener);
}
