package com.nd.module_im.im.util;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public final class ConversationUtils {

    /** 全部会话设为已读 */
    public static void setAllConversationRead() {
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            if (conversation.getUnreadMessageAmount() > 0) {
                conversation.setAllMessagesRead();
            }
        }
    }
}
