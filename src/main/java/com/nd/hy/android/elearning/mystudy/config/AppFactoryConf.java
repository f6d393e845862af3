/*
 * Holds one shared appKey string in a lazily created static instance. build and getInstance both
 * create the instance on first use, and destory drops it so the next call starts again with an
 * empty key.
 */
package com.nd.hy.android.elearning.mystudy.config;

@Deprecated
public class AppFactoryConf {
    private static AppFactoryConf appFactoryConf;

    private AppFactoryConf() {

    }

    /**
     * appkey
     */
    private String appKey = "";

    public static AppFactoryConf build() {
        if (appFactoryConf == null) {
            appFactoryConf = new AppFactoryConf();
        }
        return appFactoryConf;
    }

    public static AppFactoryConf getInstance() {
        if (appFactoryConf == null) {
            build();
        }
        return appFactoryConf;
    }

    public static void destory(){
        appFactoryConf = null;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

}
