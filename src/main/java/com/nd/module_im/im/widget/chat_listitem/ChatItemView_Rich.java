/*
 * Extends the text row to show rich messages that mix text and images. RichItemPresenter builds
 * the displayed text, and MultiLanguageItemPresenter replaces the raw content; this view
 * implements both presenters' View callbacks. The Drawable.Callback overrides route redraws and
 * animation frames of inline drawables to mMessageTv.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.RichItemPresenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图文消息的ListItem
 *
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Rich extends ChatItemView_Text implements MultiLanguageItemPresenter.View, RichItemPresenter.View {

    private MultiLanguageItemPresenter mMultiLanguageItemPresenter;
    private RichItemPresenter mRichItemPresenter;


    public ChatItemView_Rich(Context context, boolean isSelf) {
        super(context, isSelf);
        // Runs after the superclass constructor, which provides mMessageTv.
        findView();
        mRichItemPresenter = new RichItemPresenter(getContext(), this, isSelf);
        mMultiLanguageItemPresenter = new MultiLanguageItemPresenter(this);
    }

    private void findView() {
        // Adds 5dp of extra line spacing, converted to pixels, with the multiplier left at 1.
        int lineSpace = DisplayUtil.dip2px(getContext(), 5);
        mMessageTv.setLineSpacing(lineSpace, 1);
    }

    protected void setMessageText(ISDPMessage message) {
        // Text building is delegated to the rich presenter, which returns results through
        // setMessage and setTextLinkColor.
        mRichItemPresenter.setText(message);
    }

    @Override
    public void setMessage(Spanned message) {
        // The text is not set directly: it is handed, with the current message, to the
        // multi-language presenter, which sets the final text through setRealContent.
        mMultiLanguageItemPresenter.replaceRawMessage(getData(), message);
    }

    @Override
    public void setTextLinkColor(Spanned spanned, @ColorInt int textLinkColor) {
        // Assumes the spanned text is also Spannable, since the spans are added in place.
        CommonUtils.appendSpan(getContext(), (Spannable) spanned, (int) mMessageTv.getTextSize(), textLinkColor);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Redraws only while the text view is visible.
        if (mMessageTv.getVisibility() == VISIBLE) {
            mMessageTv.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // The time passed in is absolute uptime and is turned into a delay: with a time of 1000
        // and a current uptime of 900, the frame is posted 100 ms later.
        mMessageTv.postDelayed(what, when - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        mMessageTv.removeCallbacks(what);
    }

    @Override
    public CharSequence getMessageText() {
        return mMessageTv.getText();
    }

    @Override
    public void setRealContent(CharSequence message) {
        // Empty content is ignored, so the text already shown stays.
        if (!TextUtils.isEmpty(message)) {
            mMessageTv.setText(message);
        }
    }

    @Override
    public void setHeadClickable(boolean clickable) {
        mHelper.setHeadClickable(clickable);
    }
}
