/*
 * Saves a message to the collection component by firing an app event with the message JSON and the
 * local message id as source_id. Text messages are first wrapped as a one-element JSON array
 * holding a TEXT content item. Every other message type passes its raw message unchanged.
 */
package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 消息收藏：交给收藏组件（事件 collection_save_event，参数 message 为消息 JSON；文字消息的原文不是 JSON，
 * 按收藏读消息的形式 [{content_type: TEXT, content: {text}}] 给出）
 */
public enum ChatCollectionMessageManager {
    INSTANCE;

    private static final String EVENT_SAVE_TO_COLLECTION = "collection_save_event";

    public void saveToCollection(Context context, ISDPMessage message) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // Only ITextMessage gets the wrapper. A subtype check against ITextMessage decides it, so
        // any implementation of that interface takes this path.
        param.put("message", message instanceof ITextMessage ? textJson((ITextMessage) message) : message.getRawMessage());
        // The collection keeps the local message id as its source id. A collection page can later
        // pass the same id back, as in MultiForwardMsgActivity's delete.
        param.put("source_id", message.getLocalMsgID());
        AppFactory.instance().triggerEvent(context, EVENT_SAVE_TO_COLLECTION, param);
    }

    private static String textJson(ITextMessage message) {
        try {
            return new JSONArray().put(new JSONObject().put("content_type", "TEXT")
                    .put("content", new JSONObject().put("text", message.getText()))).toString();
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to keep saveToCollection free
            // of a throws clause.
            throw new IllegalArgumentException(e);
        }
    }
}
