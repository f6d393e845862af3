package com.nd.module_im.im.util;

import android.text.Html;
import android.text.TextUtils;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 消息工具
 */
public final class MessageUtils {
    private static final String SMILEY_SCHEME = "smiley://";

    /** 文本或富文本消息的纯文字，其他消息为空串 */
    public static String rich2Text(ISDPMessage message) {
        if (message instanceof ITextMessage) {
            return message.getRawMessage();
        }
        if (message instanceof IRichMessage && !TextUtils.isEmpty(message.getRawMessage())) {
            return Html.fromHtml(message.getRawMessage()).toString().trim();
        }
        return "";
    }

    /** 表情消息：图片地址为 smiley://表情码 */
    public static boolean isSmileyMessage(ISDPMessage message) {
        if (message instanceof SmileyMessageImpl) {
            return true;
        }
        if (message instanceof IPictureMessage && ((IPictureMessage) message).getOriPicture() != null) {
            String url = ((IPictureMessage) message).getOriPicture().getUrl();
            return url != null && url.startsWith(SMILEY_SCHEME);
        }
        return false;
    }

    /** 群聊中的消息 */
    public static boolean isGroupMessage(ISDPMessage message) {
        return message != null
                && _IMManager.instance.getConversation(message.getConversationId()) instanceof IConversation_GRP;
    }
}
