/*
 * Shows a formatted time above a message only when the message has the "time" key, and hides
 * itself otherwise.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息上方的时间（消息带 "time" 时显示）
 */
public class MessageTimeView extends TextView {
    public MessageTimeView(Context context) {
        super(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ISDPMessage message) {
        if (MessageUtils.hasKey(message, "time")) {
            // Keeps only the upper 32 bits of getTime() and multiplies them by 1000 before
            // formatting, so an upper part of 1,500,000,000 becomes 1,500,000,000,000.
            setText(TimeUtils.getMessageTime(getContext(), (message.getTime() >> 32) * 1000));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
