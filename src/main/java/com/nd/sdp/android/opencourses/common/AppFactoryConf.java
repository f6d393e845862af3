package com.nd.sdp.android.opencourses.common;

import com.nd.hy.android.frame.ElearningConfigs;

/**
 * 组件配置
 */
public class AppFactoryConf {

    private static boolean sVrLanLearn;

    public static String getAppKey() {
        return ElearningConfigs.getAppKey();
    }

    public static boolean isVrLanLearn() {
        return sVrLanLearn;
    }

    public static void setVrLanLearn(boolean vrLanLearn) {
        sVrLanLearn = vrLanLearn;
    }
}
