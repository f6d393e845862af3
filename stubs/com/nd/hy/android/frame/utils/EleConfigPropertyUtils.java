// Stand-in for the e-learning frame library (com.nd.hy.android.frame), not served.
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Server hosts from the key component of the e-learning platform. This app has no key component:
 * a host is the asking component's service setting "<componentFlag>_<key>" (the course component's
 * "ecourse_host"), else "", and the modules fall back to their own settings. One project only.
 */
public final class EleConfigPropertyUtils {

    private static final EleConfigPropertyUtils INSTANCE = new EleConfigPropertyUtils();

    private EleConfigPropertyUtils() {
    }

    public static EleConfigPropertyUtils getInstatce() {
        return INSTANCE;
    }

    public boolean IsMutilProjectMode() {
        return false;
    }

    public static String getServerHost(String componentId, String componentFlag, String key) {
        IConfigBean service = AppFactory.instance().getConfigManager() == null ? null
                : AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return service == null ? "" : service.getProperty(componentFlag + "_" + key, "");
    }
}
