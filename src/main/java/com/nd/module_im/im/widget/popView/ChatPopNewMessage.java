/*
 * Text view counting new messages that arrived while the chat list was not at the bottom. Counting
 * and display are separate steps: addCount only increments, and checkVisibility shows the count or
 * hides the view. Any hide resets the count to zero.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 聊天列表未滚动到底部时收到的新消息数提示，隐藏时清零
 */
public class ChatPopNewMessage extends TextView {
    /**
     * Pending new-message count; cleared whenever the view stops being visible.
     */
    private int mCount;

    public ChatPopNewMessage(Context context) {
        super(context);
    }

    public ChatPopNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return mCount;
    }

    public void addCount() {
        // Does not refresh the text; call checkVisibility to show the new count.
        mCount++;
    }

    /**
     * 有新消息时显示条数，否则隐藏
     */
    public void checkVisibility() {
        if (mCount > 0) {
            // For example, a count of 3 is formatted into the new-message string.
            setText(getResources().getString(R.string.im_chat_new_message_count, mCount));
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Both GONE and INVISIBLE reset the count, including the GONE set by checkVisibility.
        if (visibility != View.VISIBLE) {
            mCount = 0;
        }
        super.setVisibility(visibility);
    }
}
