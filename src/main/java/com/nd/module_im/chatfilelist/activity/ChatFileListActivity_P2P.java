/*
 * Same launcher as the group variant but for a one-to-one chat: the user id fills the contact-id
 * extra and the title string differs.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.R;

/**
 * 单人会话的聊天文件
 */
public class ChatFileListActivity_P2P extends ChatFileListActivity {
    /**
     * The conversationId travels beside the uid so the list can be scoped to this chat.
     */
    public static void startPersonChatFileListActivity(Context context, long uid, String conversationId) {
        Intent intent = new Intent(context, ChatFileListActivity_P2P.class);
        intent.putExtra(KEY_CONTACT_ID, uid);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_top_menu_p2p_file;
    }
}
