/*
 * Builds the notification for a one-to-one message. The text is the message's display content
 * unchanged, and the screen opened on tap is chosen from the kind of chatter in the conversation.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;

import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 单聊消息的通知（用户、应用号、公众号、文件助手）：内容为消息的文字
 */
public class P2PMsgNotification extends BaseMsgNotification {

    public P2PMsgNotification(ISDPMessage message) {
        super(message);
    }

    @Override
    protected Observable<CharSequence> getContent(Context context) {
        // The map only widens each String to CharSequence so the result matches the base class's
        // return type.
        return MessageUtils.getDisplayContentObservableByType(context, mMessage).map(new Func1<String, CharSequence>() {
            @Override
            public CharSequence call(String s) {
                return s;
            }
        });
    }

    @Override
    protected Class<?> getChatClass() {
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        // If the conversation is not found locally, it is treated as a person chat, so the plain
        // one-to-one screen opens.
        MessageEntity entity = conversation == null ? MessageEntity.PERSON : conversation.getChatterEntity();
        switch (entity) {
            case PERSON:
                return ChatFragment_P2P.class;
            case FILE_ASSISTANT:
                return ChatFragment_FileAssistant.class;
            case PUBLIC_NUMBER:
                return ChatFragment_Psp.class;
            // Any entity other than the three named above opens the system chat screen.
            default:
                return ChatFragment_System.class;
        }
    }
}
