// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.bridge;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls a method that another module provides under a name, without a compile-time link to it.
 * A module provides one with register (the course study page does while it is open); a name
 * that no module provides gives null.
 */
public final class MethodBridge {

    private static final Map<String, Callable<Object>> METHODS = new ConcurrentHashMap<>();

    private MethodBridge() {
    }

    public static void register(String name, Callable<Object> method) {
        METHODS.put(name, method);
    }

    public static void unregister(String name, Callable<Object> method) {
        METHODS.remove(name, method);
    }

    public static Object call(String name) {
        Callable<Object> method = METHODS.get(name);
        try {
            return method == null ? null : method.call();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}
