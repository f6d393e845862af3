/*
 * Passes the text to show for a message, and optionally its title, to the row's views. The title
 * view is optional and is null when the one-argument constructor is used.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息内容的显示文字（消息没有另给的语言版本时即原文）
 */
public class MultiLanguageItemPresenter {
    public interface View {
        void setRealContent(CharSequence content);
    }

    public interface ITitleView {
        void setRealTitle(CharSequence title);
    }

    private final View mView;
    /**
     * May be null; titles are then dropped.
     */
    private final ITitleView mTitleView;

    public MultiLanguageItemPresenter(View view) {
        this(view, null);
    }

    public MultiLanguageItemPresenter(View view, ITitleView titleView) {
        mView = view;
        mTitleView = titleView;
    }

    /** 显示该消息的标题 */
    public void replaceTitle(ISDPMessage message, CharSequence title) {
        // Without a title view the title is silently ignored.
        if (mTitleView != null) {
            mTitleView.setRealTitle(title);
        }
    }

    /** 显示该消息的内容 */
    public void replaceRawMessage(ISDPMessage message, CharSequence content) {
        mView.setRealContent(content);
    }
}
