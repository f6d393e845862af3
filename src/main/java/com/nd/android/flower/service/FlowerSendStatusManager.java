/*
 * Broadcasts the result of each flower send to registered listeners through one shared instance.
 * Adding and removing listeners is synchronized, and adding ignores duplicates. noticeResult calls
 * every listener on the caller's own thread. The singleton keeps each listener until it removes
 * itself.
 */
package com.nd.android.flower.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the pages that show users (send buttons) the result of each send.
 */
public final class FlowerSendStatusManager {
    private static final FlowerSendStatusManager INSTANCE = new FlowerSendStatusManager();
    private final List<OnSendResultListener> listeners = new ArrayList<>();

    public interface OnSendResultListener {
        void onSendResult(int status, long targetUid, String msg);
    }

    public static FlowerSendStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(OnSendResultListener listener) {
        // Adding a listener twice keeps only one entry, so it is called once per result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(OnSendResultListener listener) {
        listeners.remove(listener);
    }

    public void noticeResult(int status, long targetUid, String msg) {
        List<OnSendResultListener> copy;
        synchronized (this) {
            // Listeners are called on a copy taken under the lock. A callback can therefore add or
            // remove listeners without disturbing the loop, and callbacks run without holding the
            // lock.
            copy = new ArrayList<>(listeners);
        }
        for (OnSendResultListener listener : copy) {
            listener.onSendResult(status, targetUid, msg);
        }
    }
}
