package com.nd.sdp.android.module.mutual.common;

/**
 * 渠道: type 用于展示, key 为 type 前加 e
 *
 */
public class Channel {
    private String type;
    private String key;

    public Channel(String type, String key) {
        this.type = type;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }
}
