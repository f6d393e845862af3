package com.nd.module_collections.sdk.bean;

/**
 * 收藏内容类型，与服务端 content_type 字串一致。MESSAGE 为整条 IM 消息（content.text 存消息 JSON）。
 */
public enum ContentType {
    TEXT, LINK, IMAGE, AUDIO, VIDEO, FILE, MESSAGE, UNKNOWN;

    /**
     * 不区分大小写；null 或未知类型返回 UNKNOWN。
     */
    public static ContentType getTypeByString(String type) {
        if (type != null) {
            for (ContentType t : values()) {
                if (t.name().equalsIgnoreCase(type)) {
                    return t;
                }
            }
        }
        return UNKNOWN;
    }
}
