/*
 * Top menu item that opens message history, preferring the server-side conversation ID for
 * one-to-one chats.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

public class ChatTopMenu_P2P_History implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_history);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_history;
    }

    @Override
    public String getSortName() {
        return "history";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // For an IConversation_P2P, the history screen is keyed by getServerConversationId. Any
        // other conversation falls back to its local getConversationId, so no conversation type is
        // rejected. Both paths convert the context with StyleUtils.contextThemeWrapperToActivity.
        if (conversation instanceof IConversation_P2P) {
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), ((IConversation_P2P) conversation).getServerConversationId());
        } else {
            ChatHistoryMsgActivity.start(StyleUtils.contextThemeWrapperToActivity(context), conversation.getConversationId());
        }
    }
}
