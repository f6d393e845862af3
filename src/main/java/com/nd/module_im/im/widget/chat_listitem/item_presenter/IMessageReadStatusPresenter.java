/*
 * Contract for the read-status tip on own messages. After a view is set, each message binding can
 * update the unread tip and the read text, its colour and its click. The view also reports its
 * read-text size, and destroy ends the presenter.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 自己发出的消息的已读/未读提示
 */
public interface IMessageReadStatusPresenter {
    void setView(View view);

    void setMessageReadStatus(Context context, ISDPMessage message);

    void destroy();

    interface View {
        void setUnreadTipVisibility(boolean visibility);

        void setReadText(CharSequence text);

        void setReadTextColor(@ColorInt int color);

        int getReadTextSize();

        void setReadTipClick(android.view.View.OnClickListener listener);
    }
}
