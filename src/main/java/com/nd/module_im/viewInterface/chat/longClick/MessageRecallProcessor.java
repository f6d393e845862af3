/*
 * Enum singleton that recalls a message through the SDK conversation found by its conversation id,
 * and shows a failure toast when no such conversation exists.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.im.conversation.Conversation;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息撤回：撤回后会话的观察者收到 onMessageRecalled
 */
public enum MessageRecallProcessor {
    INSTANCE;

    public void recallMessage(Context context, ISDPMessage message) {
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Without a conversation there is nothing to recall on, so the user sees the failure toast
        // and no recall is sent.
        if (conversation == null) {
            ToastUtils.display(context, R.string.im_chat_recall_failed);
            return;
        }
        conversation.recallMessage(message);
    }

    /** 撤回完成（界面已收到通知） */
    public void finishRecall(Context context, ISDPMessage message) {
    }
}
