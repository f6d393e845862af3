/*
 * Shows a text message with emoticons decoded into displayable spans and link colour chosen by
 * sender side. A failed message can be resent through its conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 文本消息：表情与链接转成可显示的文字，发送失败可重发
 */
public class TextItemPresenter {
    public interface View {
        void setTextSpan(SpannableString text, @ColorRes int linkColorRes);

        void setMessageText(String text);
    }

    private final View mView;
    /**
     * True for the user's own messages; it selects the send or receive link colour.
     */
    private final boolean mIsSelf;

    public TextItemPresenter(View view, boolean isSelf) {
        mView = view;
        mIsSelf = isSelf;
    }

    public void setData(Context context, ISDPMessage message) {
        // A null raw message is treated as empty text.
        String text = message.getRawMessage() == null ? "" : message.getRawMessage();
        // The plain text is set first; setTextSpan then supplies the decoded version with spans.
        mView.setMessageText(text);
        // The decoder is called with 0 for both of its numeric arguments.
        CharSequence decoded = EmotionManager.getInstance().decode(text, 0, 0);
        mView.setTextSpan(new SpannableString(decoded),
                mIsSelf ? R.color.im_chat_text_link_send : R.color.im_chat_text_link_receive);
    }

    /** 重发失败的消息 */
    public void doReSend(ISDPMessage message) {
        // A null message or an unknown conversation means nothing is resent and no error is
        // reported.
        if (message == null) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }

    /**
     * Holds nothing to release.
     */
    public void close() {
    }
}
