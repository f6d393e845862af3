// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.bridge;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls a method that another module registered under a name, without a compile-time link to
 * it. A name nobody registered gives null.
 */
public final class MethodBridge {

    private static final Map<String, Callable<?>> sMethods = new ConcurrentHashMap<>();

    private MethodBridge() {
    }

    public static void register(String name, Callable<?> method) {
        sMethods.put(name, method);
    }

    public static Object call(String name) {
        Callable<?> method = sMethods.get(name);
        if (method == null) {
            return null;
        }
        try {
            return method.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
