/*
 * Shows a conversation's stored messages read-only and jumps to a given message. initView loads
 * the messages, stamps the time extras, binds MessageHistoryAdapter and scrolls to the msgId
 * argument. A RESULT_OK from the search screen scrolls again to the message it returns. The photo
 * downloader created here is handed to the adapter and released in onDestroy.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.adapter.MessageHistoryAdapter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天记录：会话的全部消息（只读），打开时定位到传入的消息
 */
public class ChatFragment_History extends AbstractChatFragment {
    /**
     * Request code matched in onActivityResult for results coming back from the history search
     * screen.
     */
    private static final int REQUEST_CODE_SEARCH = 0x1003;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        Bundle arguments = getArguments();
        mConversationId = arguments.getString(ChatHistoryMsgActivity.CONVERSATION_ID);
        mConversation = _IMManager.instance.getConversation(mConversationId);
        // With no conversation, the fragment shows a toast and finishes the activity. It still
        // sets sdpMessages to an empty list, so code that reads the field later sees a list rather
        // than null.
        if (mConversation == null) {
            ToastUtils.display(getActivity(), R.string.im_chat_conversation_init_id_fail);
            getActivity().finish();
            sdpMessages = new ArrayList<>();
            return;
        }
        // Copies the returned messages before reversing them, so the returned collection itself is
        // not reordered. The time walk below then runs in the reversed order.
        sdpMessages = new ArrayList<>(mConversation.getEarlierMessages(null, 0));
        Collections.reverse(sdpMessages);
        // Starting from 0 means the first counted message is stamped with a time whenever its
        // seconds value exceeds 300.
        long lastTime = 0;
        for (ISDPMessage message : sdpMessages) {
            // Control and system messages neither get a time nor move lastTime. A gap is therefore
            // measured from the last message that showed a time.
            if (!MessageUtils.isNoNeedShowTime(message)) {
                lastTime = MessageUtils.setTimeExtraValue(message, lastTime);
            }
        }

        mListView = (RecyclerView) findViewById(R.id.list);
        mListView.setLayoutManager(new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new MessageHistoryAdapter(getActivity(), sdpMessages);
        adapter.setOnAudioClick(this);
        mPhotoViewExtraDownloader = new PhotoViewExtraDownloader(getActivity());
        adapter.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        mListView.setAdapter(adapter);
        // A missing msgId argument reads as 0. When no message has that id, the list goes to the
        // last item.
        scrollToMessage(arguments.getLong("msgId", 0));
    }

    /**
     * 定位到该消息，找不到时到最后一条
     */
    private void scrollToMessage(long msgId) {
        // Defaults to the last index. For an empty list that is -1, and the check below then skips
        // scrolling.
        int position = sdpMessages.size() - 1;
        for (int i = 0; i < sdpMessages.size(); i++) {
            if (sdpMessages.get(i).getMsgId() == msgId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            mListView.scrollToPosition(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search that returns data moves the list. A missing id extra becomes 0,
        // which falls back to the last message.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            scrollToMessage(data.getLongExtra(ChatHistoryMsgSearchActivity.KEY_MSG_ID, 0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPhotoViewExtraDownloader != null) {
            mPhotoViewExtraDownloader.onDestory();
        }
    }
}
