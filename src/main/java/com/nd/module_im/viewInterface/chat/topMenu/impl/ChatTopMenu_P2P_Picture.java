/*
 * Top menu item that opens the image list of a conversation.
 */
package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public class ChatTopMenu_P2P_Picture implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_picture);
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_picture;
    }

    @Override
    public String getSortName() {
        return "picture";
    }


    @Override
    public void onClick(Context context,IConversation  conversation) {
        // Unlike the P2P file and history items, this one does no conversation type check. It
        // starts the list from the conversation ID with a fixed third argument of 0.
        ChatImageListActivity.start(context, conversation.getConversationId(), 0);
    }
}
