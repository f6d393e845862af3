/*
 * Turns a rich-text message's HTML into styled text. It gives the links a colour that depends on
 * whether the user sent the message, then hands the text to the view.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 富文本消息：HTML 内容转成带链接颜色的文字
 */
public class RichItemPresenter {
    public interface View extends Drawable.Callback {
        void setMessage(Spanned message);

        void setTextLinkColor(Spanned spanned, @ColorInt int textLinkColor);

        CharSequence getMessageText();
    }

    private final Context mContext;
    private final View mView;
    private final boolean mIsSelf;

    public RichItemPresenter(Context context, View view, boolean isSelf) {
        mContext = context;
        mView = view;
        mIsSelf = isSelf;
    }

    public void setText(ISDPMessage message) {
        // A null raw message is rendered as empty text rather than failing.
        String raw = message.getRawMessage() == null ? "" : message.getRawMessage();
        // Wrapped in a SpannableString so the link colour can be applied to the parsed spans.
        Spanned spanned = new SpannableString(Html.fromHtml(raw));
        // Colour is applied before setMessage, so the text is already styled when shown.
        mView.setTextLinkColor(spanned, mContext.getResources().getColor(
                mIsSelf ? R.color.im_chat_text_link_send : R.color.im_chat_text_link_receive));
        mView.setMessage(spanned);
    }
}
