/*
 * Parses a single message JSON object into a message. The object is wrapped in a one-element JSON
 * array, and that string goes to MessageFactory.parseFromString.
 */
package com.nd.module_im.im.util;

import org.json.JSONArray;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 其它模块转来的一条消息 JSON（content_type, content）转为消息
 */
public enum ChatForwardMessageManager2 {
    INSTANCE;

    /**
     * @return 消息，无法转换时为 null
     */
    public ISDPMessage createMessageByForward(JSONObject msgJson) {
        return MessageFactory.parseFromString(new JSONArray().put(msgJson).toString());
    }
}
