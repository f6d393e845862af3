/*
 * Turns one collection entry, given as a flat map, into a message. content_type stays on top, and
 * every other key moves into a nested content object. For example, {content_type: TEXT, text:
 * "hi"} becomes {"content_type":"TEXT","content":{"text":"hi"}}, which ChatForwardMessageManager2
 * then parses.
 */
package com.nd.module_im.im.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 收藏选择页返回的一条收藏（content_type 与内容字段）转为消息
 */
public enum ChatForwardMessageManager {
    INSTANCE;

    /**
     * @return 消息，无法转换时为 null
     */
    public ISDPMessage createMessageByForward(Map map) {
        Object type = map.get("content_type");
        if (type == null) {
            return null;
        }
        // Copies the map so that removing content_type does not change the caller's map.
        Map<Object, Object> content = new HashMap<Object, Object>(map);
        content.remove("content_type");
        try {
            return ChatForwardMessageManager2.INSTANCE.createMessageByForward(
                    new JSONObject().put("content_type", type.toString()).put("content", new JSONObject(content)));
        } catch (Exception e) {
            return null;
        }
    }
}
