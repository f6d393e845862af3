// Stand-in for the e-learning frame library (com.nd.hy.android.frame), not served.
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The e-learning modules' shared settings: the environment they run in and the app key
 * (the app config's environment value "app_key").
 */
public final class ElearningConfigs {

    private static ProtocolConstant.ENV_TYPE sEnvironment;
    private static String sAppKey;

    private ElearningConfigs() {
    }

    public static void init(ProtocolConstant.ENV_TYPE environment) {
        sEnvironment = environment;
    }

    public static void init(ComponentBase component) {
        init(component.getEnvironment());
        sAppKey = getSyncAppKey();
    }

    /** The signed-in user's keys are dropped. */
    public static void logout() {
        sAppKey = null;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    /** "projectId:clientId:appKey", the app config's environment value "src_key". */
    public static String getSyncSrcKey() {
        return AppFactory.instance().getEnvironment("src_key");
    }

    public static ProtocolConstant.ENV_TYPE getEnvironment() {
        return sEnvironment;
    }

    public static String getSyncAppKey() {
        return AppFactory.instance().getEnvironment("app_key");
    }

    /** The project id: the first part of src_key ("" when it is not set). */
    public static String getProjectId() {
        String srcKey = getSyncSrcKey();
        return srcKey == null ? "" : srcKey.split(":")[0];
    }
}
