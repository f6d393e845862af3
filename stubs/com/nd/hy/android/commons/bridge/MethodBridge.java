// Stand-in for the e-learning commons library (com.nd.hy.android.commons), not served.
package com.nd.hy.android.commons.bridge;

/**
 * Calls a method that another module provides under a name, without a compile-time link to it.
 * No module of this tree provides one, so every name gives null.
 */
public final class MethodBridge {

    private MethodBridge() {
    }

    public static Object call(String name) {
        return null;
    }
}
