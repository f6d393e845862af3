// Stand-in for the e-learning frame library (com.nd.hy.android.frame), not served.
package com.nd.hy.android.frame.utils;

/**
 * Server hosts from the key component of the e-learning platform. This app has no key component,
 * so every host is "" and the modules fall back to their own settings.
 */
public final class EleConfigPropertyUtils {

    private EleConfigPropertyUtils() {
    }

    public static String getServerHost(String componentId, String componentFlag, String key) {
        return "";
    }
}
