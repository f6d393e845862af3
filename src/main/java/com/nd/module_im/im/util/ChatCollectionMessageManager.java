package com.nd.module_im.im.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息收藏：交给收藏组件（事件 collection_save_event，参数 message 为消息 JSON）
 */
public enum ChatCollectionMessageManager {
    INSTANCE;

    private static final String EVENT_SAVE_TO_COLLECTION = "collection_save_event";

    public void saveToCollection(Context context, ISDPMessage message) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("message", message.getRawMessage());
        param.put("source_id", message.getLocalMsgID());
        AppFactory.instance().triggerEvent(context, EVENT_SAVE_TO_COLLECTION, param);
    }
}
