/*
 * Helpers over all conversations held by _IMManager: summing unread counts, marking every
 * conversation read, and checking whether a conversation is a group one or muted.
 */
package com.nd.module_im.im.util;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

public final class ConversationUtils {

    /** 全部会话设为已读 */
    public static void setAllConversationRead() {
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            // Conversations with no unread messages are skipped, so setAllMessagesRead runs only
            // where it has something to change.
            if (conversation.getUnreadMessageAmount() > 0) {
                conversation.setAllMessagesRead();
            }
        }
    }

    /** 全部会话的未读消息数 */
    public static int getUnreadMessageCount() {
        int count = 0;
        for (IConversation conversation : _IMManager.instance.getAllConversations()) {
            count += conversation.getUnreadMessageAmount();
        }
        return count;
    }

    /** 是否群组会话 */
    public static boolean isGroupConversation(IConversation conversation) {
        return conversation instanceof IConversation_GRP;
    }

    /** 会话是否设置了免打扰 */
    public static boolean isNoDisturb(String conversationId) {
        return NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
    }
}
