/*
 * Opens the chat file list for a group conversation, passing the group id and conversation id as
 * extras the parent activity reads, and supplies the group title.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;

/**
 * 群的聊天文件
 */
public class ChatFileListActivity_Group extends ChatFileListActivity {
    /**
     * Works from any context; the gid goes under the same contact-id key the single-chat variant
     * uses.
     */
    public static void startGroupChatFileListActivity(Context context, long gid, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_Group.class);
        intent.putExtra(KEY_CONTACT_ID, gid);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_top_menu_grp_file;
    }
}
