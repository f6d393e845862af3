/*
 * Divider shown above a message. It shows the fixed new-messages string when the message has the
 * newMessageDivider key, otherwise the message's own timeDivider extra value, and hides itself
 * when neither key is present.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息上方的分隔线：“以下为新消息”，或较早消息的“几周前/几个月前/几年前”
 */
public class MessageTimeDivider extends TextView {
    public MessageTimeDivider(Context context) {
        super(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ISDPMessage message) {
        // The new-message marker wins when both keys are present.
        if (MessageUtils.hasKey(message, "newMessageDivider")) {
            setText(R.string.im_chat_new_message_divider);
            setVisibility(VISIBLE);
        } else if (MessageUtils.hasKey(message, "timeDivider")) {
            // Shows the stored extra text as it is, with no formatting here.
            setText(message.getExtraValue("timeDivider"));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
