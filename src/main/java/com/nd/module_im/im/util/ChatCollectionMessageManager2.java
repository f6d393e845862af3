/*
 * Saves video messages to the collection by handing them unchanged to
 * ChatCollectionMessageManager, so the same event and payload rules apply.
 */
package com.nd.module_im.im.util;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 视频消息收藏：同一个收藏事件（消息 JSON 带视频的文件）
 */
public enum ChatCollectionMessageManager2 {
    INSTANCE;

    public void saveToCollection(Context context, ISDPMessage message) {
        ChatCollectionMessageManager.INSTANCE.saveToCollection(context, message);
    }
}
