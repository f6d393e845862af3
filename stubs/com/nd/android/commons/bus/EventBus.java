// Stand-in for the commons event bus (com.nd.android.commons.bus): events by name, delivered on
// the main thread (at once when posted there, else through the main looper).
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final Map<String, List<EventReceiver>> RECEIVERS = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static void registerReceiver(EventReceiver receiver, String... names) {
        for (String name : names) {
            List<EventReceiver> list = RECEIVERS.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String name, final Object data) {
        final List<EventReceiver> list = RECEIVERS.get(name);
        if (list == null || list.isEmpty()) {
            return;
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : list) {
                    receiver.onEvent(name, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
