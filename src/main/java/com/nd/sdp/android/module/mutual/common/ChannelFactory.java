package com.nd.sdp.android.module.mutual.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 渠道 key 对应的渠道实现 (manifest meta-data 注册)
 *
 */
public class ChannelFactory {

    private static Map<String, IChannelHelper> sChannelMap = new LinkedHashMap<>();

    public static Map<String, IChannelHelper> getChannelMap() {
        return sChannelMap;
    }

    public static IChannelHelper getChannel(String key) {
        return sChannelMap.get(key);
    }

    public static boolean isContainChannel(String key) {
        return sChannelMap.containsKey(key);
    }

    public static void setChannel(String key, IChannelHelper helper) {
        sChannelMap.put(key, helper);
    }
}
