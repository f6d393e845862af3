/*
 * Fills a link message row with its title, source, text and thumbnail, and can resend a link
 * message through its conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * 链接消息：标题、摘要、来源与图标
 */
public class LinkItemPresenter {
    public interface View {
        void displayLinkImage(String thumbURL);

        void setTitleVisibility(boolean visibility);

        void setFromVisibility(boolean visibility);

        void setLinkTitle(String title);

        void setLinkFrom(String from);

        void setTextSpan(CharSequence text);
    }

    private final View mView;

    public LinkItemPresenter(View view) {
        mView = view;
    }

    public void setData(ILinkMessage message, int textSize) {
        // An empty or null title only hides the title; the text is still passed to the view.
        mView.setTitleVisibility(!TextUtils.isEmpty(message.getTitle()));
        mView.setLinkTitle(message.getTitle());
        mView.setFromVisibility(!TextUtils.isEmpty(message.getFrom()));
        mView.setLinkFrom(message.getFrom());
        // With no summary, the link's URL is shown as the text instead.
        mView.setTextSpan(TextUtils.isEmpty(message.getSummary()) ? message.getUrl() : message.getSummary());
        // The thumbnail is requested with size argument 0, as the gif and smiley paths also do.
        mView.displayLinkImage(IMStringUtils.getFullImageUrl(message.getThumb(), 0));
    }

    public void doResend(Context context, ILinkMessage message) {
        // Null message or unknown conversation: nothing is sent and no error is reported.
        if (message == null) {
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }
}
