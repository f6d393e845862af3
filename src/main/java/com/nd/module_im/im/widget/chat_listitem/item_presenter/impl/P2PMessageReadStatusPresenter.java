/*
 * Shows "read" or "unread" under the user's own sent messages in one-to-one chats. setView must be
 * called before setMessageReadStatus, or mView is null. The group subclass reuses the same view
 * field.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 单聊中自己发出的消息：对方读过为“已读”，否则“未读”
 */
public class P2PMessageReadStatusPresenter implements IMessageReadStatusPresenter {
    /**
     * Protected so the group subclass writes to the same view.
     */
    protected View mView;

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setMessageReadStatus(Context context, ISDPMessage message) {
        // The tip is shown only for own messages whose send succeeded; all other messages hide it.
        boolean sent = message.isFromSelf() && message.getStatus() == MessageStatus.SEND_SUCCESS;
        mView.setUnreadTipVisibility(sent);
        if (sent) {
            // A message counts as read only if isRead is true and no "unread" extra exists; an
            // "unread" extra of any value keeps it unread.
            boolean read = message.isRead() && message.getExtraValue("unread") == null;
            mView.setReadText(context.getString(read ? R.string.im_chat_read : R.string.im_chat_unread));
            mView.setReadTextColor(context.getResources().getColor(read ? R.color.im_chat_read : R.color.im_chat_unread));
        }
    }

    @Override
    public void destroy() {
    }
}
