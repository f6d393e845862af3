/*
 * Top menu item that opens the file list of a group chat.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * <pre>
 * 功能描述: 群文件
 * </pre>
 *
 */
public class ChatTopMenu_GRP_File implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_file);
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
        // The chatter URI must be a decimal group ID: "1234" parses to 1234, while anything
        // non-numeric makes Long.parseLong throw NumberFormatException before the activity starts.
        // The conversation ID is passed alongside it.
        ChatFileListActivity_Group.startGroupChatFileListActivity(context, Long.parseLong(conversation.getChatterURI()),
                conversation.getConversationId());
    }
}
