/*
 * Base screen for the files of one conversation; subclasses give the title resource. onCreate
 * looks up the conversation from the intent extra, collects the files of its file messages, and
 * shows them in a code-built list with name and size. A click opens the local copy if it exists,
 * or shows a toast asking to download first.
 */
package com.nd.module_im.chatfilelist.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天文件：一个会话里的文件消息，点击打开已下载的文件
 */
public abstract class ChatFileListActivity extends BaseIMCompatActivity {
    protected static final String KEY_CONTACT_ID = "contactId";
    /**
     * Extra read in onCreate to choose the conversation.
     */
    protected static final String KEY_CONVERSATION_ID = "conversationId";

    /**
     * Called from onCreate right after the base onCreate, so it must return a valid string
     * resource.
     */
    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleRes());
        final List<ISDPFile> files = new ArrayList<>();
        // A missing or unknown id gives no conversation, which leaves the list empty so the empty
        // text shows.
        IConversation conversation = _IMManager.instance.getConversation(getIntent().getStringExtra(KEY_CONVERSATION_ID));
        if (conversation != null) {
            // Only file messages with a non-null file are kept, in the order the SDK returns them,
            // so list positions match indexes in files.
            for (ISDPMessage message : conversation.getEarlierMessages(null, 0)) {
                if (message instanceof IFileMessage && ((IFileMessage) message).getFile() != null) {
                    files.add(((IFileMessage) message).getFile());
                }
            }
        }
        ListView list = new ListView(this);
        // text1 is passed so ArrayAdapter can fill that view itself; getView then overwrites it
        // with the file name.
        list.setAdapter(new ArrayAdapter<ISDPFile>(this, android.R.layout.simple_list_item_2, android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // text2 gets the file size as human-readable text from Formatter.
                ISDPFile file = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(Formatter.formatFileSize(getContext(), file.getFilesize()));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the file only when a local path exists on disk; otherwise the user is
                // asked to download it first.
                String path = files.get(position).getLocalPath();
                if (path != null && new File(path).exists()) {
                    FileInfoUtil.openFile(ChatFileListActivity.this, path);
                } else {
                    ToastUtils.display(ChatFileListActivity.this, R.string.im_chat_download_file_first);
                }
            }
        });
        TextView empty = new TextView(this);
        empty.setText(R.string.im_chat_file_list_empty);
        empty.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        // The list shows the empty text while the adapter has no items and hides it otherwise;
        // both sit in the same FrameLayout, with the text on top.
        list.setEmptyView(empty);
        setContentView(root);
    }
}
