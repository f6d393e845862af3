// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events delivered on the main thread to the {@link ReceiveEvents} methods (private ones
 * too) of registered objects. A sticky event is kept and also delivered to objects registered
 * later, until it is cleared.
 */
public final class EventBus {

    private static final String TAG = "EventBus";
    private static final Object NO_DATA = new Object();
    private static final List<Object> sReceivers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> sSticky = new ConcurrentHashMap<>();
    private static Handler sMainHandler;

    private EventBus() {
    }

    public static void register(Object receiver) {
        if (receiver == null || sReceivers.contains(receiver)) {
            return;
        }
        sReceivers.add(receiver);
        for (Map.Entry<String, Object> sticky : sSticky.entrySet()) {
            dispatch(receiver, sticky.getKey(), sticky.getValue());
        }
    }

    public static void unregister(Object receiver) {
        sReceivers.remove(receiver);
    }

    public static void postEvent(String name) {
        postEvent(name, NO_DATA);
    }

    public static void postEvent(String name, Object data) {
        for (Object receiver : sReceivers) {
            dispatch(receiver, name, data);
        }
    }

    public static void postEventSticky(String name) {
        postEventSticky(name, NO_DATA);
    }

    public static void postEventSticky(String name, Object data) {
        sSticky.put(name, data == null ? NO_DATA : data);
        postEvent(name, data);
    }

    public static void clearStickyEvents(String... names) {
        for (String name : names) {
            sSticky.remove(name);
        }
    }

    private static void dispatch(final Object receiver, final String name, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(receiver, name, data);
            return;
        }
        synchronized (EventBus.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sReceivers.contains(receiver)) {
                    deliver(receiver, name, data);
                }
            }
        });
    }

    private static void deliver(Object receiver, String name, Object data) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null || !Arrays.asList(ann.name()).contains(name)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, data == NO_DATA ? null : data);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "event " + name + " to " + method, e);
                }
            }
        }
    }
}
