/*
 * P2P chat screen for the file assistant. It hides the red envelope and flower buttons, takes its
 * conversation from MessageEntity.FILE_ASSISTANT under a fixed contact id, and turns off burn
 * messages, lifting and online status. The title comes from a string resource, and the detail page
 * opens with the blacklist, add-friend and concern options turned off.
 */
package com.nd.module_im.im.fragment;

import android.content.Intent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 文件助手的聊天界面
 */
public class ChatFragment_FileAssistant extends ChatFragment_P2P {

    @Override
    protected void initView() {
        super.initView();
        mTvRedEnvelope.setVisibility(View.GONE);
    }

    @Override
    protected void initConversation(String userId) {
        mConversation = MessageEntity.FILE_ASSISTANT.getConversation(mContactId);
        mContactId = "281474976720003";
        mBtnSendFlower.setVisibility(View.GONE);
        afterInitConversation();
    }

    @Override
    protected boolean isBurnEnabled() {
        return false;
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.AGENT;
    }

    @Override
    protected void gotoDetail() {
        if (mConversation == null) {
            ToastUtils.display(getActivity(), R.string.im_chat_conversation_init_id_fail);
            return;
        }
        Intent detailIntent = new Intent(getActivity(), FriendDetailActivity.class);
        detailIntent.putExtra("CONVERSATION_ID", mConversation.getConversationId());
        detailIntent.putExtra("FRIEND_ID", mContactId);
        detailIntent.putExtra("CONVERSATION_NAME", toChatUsername);
        detailIntent.putExtra("SHOW_ADD_BLACKLIST", false);
        detailIntent.putExtra("SHOW_ADD_FRIEND", false);
        detailIntent.putExtra("SHOW_CONCERN_SETTING", false);
        detailIntent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
        startActivity(detailIntent);
    }

    @Override
    protected void getChatName() {
        toChatUsername = getString(R.string.im_chat_file_assistant);
        mTvTitle.setText(getChatNameString());
    }

    @Override
    protected boolean isSupportLift() {
        return false;
    }

    @Override
    protected boolean showOnlineStatus() {
        return false;
    }
}
