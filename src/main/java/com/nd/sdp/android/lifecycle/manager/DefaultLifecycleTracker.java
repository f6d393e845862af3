/*
 * Implements all six LifecycleTracker callbacks as empty bodies, from onCreate with its saved
 * state through onDestroy, so an instance is valid with no overrides.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.os.Bundle;

/**
 * @description:空实现，子类只需覆盖关心的回调
 */
public class DefaultLifecycleTracker implements LifecycleTracker {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
