/*
 * Top menu item that opens the file list of a one-to-one chat.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;

/**
 * <pre>
 * 功能描述： 单人会话 聊天文件
 * </pre>
 *
 */
public class ChatTopMenu_P2P_File implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_file);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_file;
    }

    @Override
    public String getSortName() {
        return "file";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // Anything other than an IConversation_P2P is ignored, so a click on any other
        // conversation does nothing. For a P2P conversation, the chatter URI is parsed with
        // Long.parseLong and passed along with the conversation ID.
        if (conversation instanceof IConversation_P2P) {
            ChatFileListActivity_P2P.startPersonChatFileListActivity(context, Long.parseLong(conversation.getChatterURI()), conversation.getConversationId());
        }
    }
}
