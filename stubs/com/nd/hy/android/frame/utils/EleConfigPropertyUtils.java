// Stand-in for the e-learning frame library (com.nd.hy.android.frame), not served.
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * Server hosts from the key component of the e-learning platform. This app has no key component:
 * the host of a component's flag and key is the property "flag.key" (e.g. "eassessment.host") on
 * that component's entry in the app config, "" when it has none, so the modules fall back to their
 * own settings.
 */
public final class EleConfigPropertyUtils {

    private EleConfigPropertyUtils() {
    }

    public static String getServerHost(String componentId, String componentFlag, String key) {
        ComponentBase component = AppFactory.instance().getComponent(componentId);
        return component == null ? "" : component.getProperty(componentFlag + "." + key, "");
    }
}
