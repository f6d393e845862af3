/*
 * Lifecycle that keeps no listeners and calls onStart on each listener as it is added.
 */
package com.nd.sdp.android.lifecycle.manager;

class StartedLifecycle implements Lifecycle {

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }
}
