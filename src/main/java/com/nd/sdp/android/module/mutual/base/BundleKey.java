/*
 * Holds shared string constants: bundle and key-value keys, service-config keys with their host
 * names, study channel ids, a home-refresh event name and fragment-swap keys.
 */
package com.nd.sdp.android.module.mutual.base;

/**
 * 字符串静态类
 *
 */
public class BundleKey {
    //kv key
    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";
    //模块location
    public static final String MUTUAL_LOCATION = "mutualLocation";
    public static final String SERVICE_CONFIG_KEY = "elearning2";

    public static final String SERVICE_CONFIG_KEY_HOST_GATEWAY = "gateway";
    public static final String SERVICE_CONFIG_KEY_HOST_NET = "net";

    /**
     * Config.ChannelConfig matches these same four values as literals and sets its isMyStudy2 or
     * isForceStudy2 flag to true for the "2" forms.
     */
    public static final String CHANNEL_MYSTUDY = "mystudy";
    public static final String CHANNEL_MYSTUDY2 = "mystudy2";
    public static final String CHANNEL_FORCESSTUDY = "forcestudy";
    public static final String CHANNEL_FORCESSTUDY2 = "forcestudy2";

    public static final String EVENT_REFRESH_HOME = "event_fresh_home";

    public static final String SWAP_TAB_FRAGMENT = "swapTabFragment";
    public static final String KEY_ISSHOWBACK = "KEY_ISSHOWBACK";
}
