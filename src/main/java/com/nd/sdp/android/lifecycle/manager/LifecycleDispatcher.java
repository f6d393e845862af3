/*
 * Records which lifecycle phase a host has reached and fans each phase out to registered
 * listeners. The host calls the dispatch methods in lifecycle order, and each one sets its state
 * flags before notifying current listeners. addListener reads those flags so that a listener
 * arriving late gets exactly one callback matching the latest phase.
 */
package com.nd.sdp.android.lifecycle.manager;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * @description:生命接口--分发器
 */

class LifecycleDispatcher implements Lifecycle {
    /**
     * Keys sit in a WeakHashMap, so this set does not keep a listener alive, and one with no other
     * strong reference can drop out.
     */
    private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private Bundle savedBundle;
    private boolean created, started, stopped, destroyed, resumed, paused;

    @Override
    public void addListener(LifecycleListener lifecycleListener) {
        listeners.add(lifecycleListener);

        // Only the most recent phase is replayed, not the whole sequence, and destroyed takes
        // precedence over every other flag. For example, after create, start and resume, a new
        // listener gets just onResume.
        if (destroyed) {
            lifecycleListener.onDestroy();
        } else if (created && !started && !stopped) {
            lifecycleListener.onCreate(savedBundle);
        } else if (started && !resumed && !stopped && !paused) {
            lifecycleListener.onStart();
        } else if (resumed) {
            lifecycleListener.onResume();
        } else if (paused && !stopped) {
            lifecycleListener.onPause();
        } else {
            // Reached after a stop, and also when nothing has been dispatched yet.
            lifecycleListener.onStop();
        }
    }

    /**
     * 生命周期分发
     */
    void dispatchCreate(Bundle savedInstanceState) {
        created = true;
        // Kept so that listeners added later in the created phase receive the same bundle.
        this.savedBundle = savedInstanceState;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onCreate(savedInstanceState);
        }
    }

    void dispatchStart() {
        started = true;
        // Clearing these lets a restart after a stop report onStart to late listeners again.
        stopped = false;
        paused = false;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onStart();
        }
    }

    void dispatchResume() {
        resumed = true;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onResume();
        }
    }

    void dispatchPause() {
        // Only resumed is cleared here; dispatchStart resets paused and stopped.
        resumed = false;
        paused = true;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onPause();
        }
    }

    void dispatchStop() {
        // When a pause came first, resumed is already false, so addListener falls through to
        // onStop.
        started = false;
        stopped = true;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onStop();
        }
    }

    void dispatchDestroy() {
        created = false;
        destroyed = true;
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onDestroy();
        }
    }
}
