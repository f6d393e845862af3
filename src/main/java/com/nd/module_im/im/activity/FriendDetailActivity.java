/*
 * Shows the name and friend ID of a one-to-one conversation, both read from intent extras, with
 * the name also used as the title.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.common.activity.BaseIMCompatActivity;

/**
 * 单人会话的详情：对方的名称与ID（文件助手由调用方给出名称）
 */
public class FriendDetailActivity extends BaseIMCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("CONVERSATION_NAME");
        String friendId = getIntent().getStringExtra("FRIEND_ID");
        setTitle(name);
        TextView text = new TextView(this);
        // Converts 16 dp into pixels with the screen density. For example, a density of 2.0 gives
        // 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // A missing extra is concatenated as the text "null".
        text.setText(name + "\n" + friendId);
        setContentView(text);
    }
}
