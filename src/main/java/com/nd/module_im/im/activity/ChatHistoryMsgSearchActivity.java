/*
 * Searches the text of one conversation's messages as the user types and returns the chosen
 * message's id to the caller as an activity result. onCreate loads the messages once and builds
 * the layout in code, and every text change reruns search over that list. mResults and the adapter
 * rows are filled in the same loop, so a clicked row's position indexes the matching message.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 在一个会话的聊天记录中搜索文字，选中一条后返回其消息id
 */
public class ChatHistoryMsgSearchActivity extends BaseIMCompatActivity implements AdapterView.OnItemClickListener {
    public static final String KEY_CONVERSATION_ID = "conversationId";
    public static final String KEY_MSG_ID = "msgId";

    /**
     * Loaded once in onCreate and never refreshed, so messages that arrive later are not searched.
     */
    private final List<ISDPMessage> mMessages = new ArrayList<>();
    /**
     * Kept parallel to the adapter's strings: row i shows the text of mResults.get(i).
     */
    private final List<ISDPMessage> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void start(Activity activity, String conversationId, int requestCode) {
        Intent intent = new Intent(activity, ChatHistoryMsgSearchActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_chat_search);
        IConversation conversation = _IMManager.instance.getConversation(getIntent().getStringExtra(KEY_CONVERSATION_ID));
        if (conversation != null) {
            // An unknown conversation id leaves the list empty, so every search finds nothing.
            mMessages.addAll(conversation.getEarlierMessages(null, 0));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText etKey = new EditText(this);
        etKey.setHint(R.string.im_chat_search);
        ListView lvResult = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(this);
        root.addView(etKey);
        root.addView(lvResult);
        setContentView(root);
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so typing only spaces clears the results instead of matching
                // every space.
                search(s.toString().trim());
            }
        });
    }

    /**
     * 文字中含有关键字的消息，最新的在前
     */
    private void search(String key) {
        // Both lists are cleared together to keep row positions aligned with mResults.
        mResults.clear();
        mAdapter.clear();
        if (!TextUtils.isEmpty(key)) {
            for (ISDPMessage message : mMessages) {
                String text = MessageUtils.rich2Text(message);
                // A case-sensitive substring match on the message converted to plain text: the key
                // "ok" matches "ok then" but not "OK".
                if (text.contains(key)) {
                    mResults.add(message);
                    mAdapter.add(text);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mResults because each result was added alongside its row text.
        setResult(RESULT_OK, new Intent().putExtra(KEY_MSG_ID, mResults.get(position).getMsgId()));
        finish();
    }
}
