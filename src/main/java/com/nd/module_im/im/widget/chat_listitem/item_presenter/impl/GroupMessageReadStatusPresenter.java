/*
 * For group chats, shows how many members have not read a message, taken from the numeric
 * "receipt" extra value. Unlike its parent, it checks neither sender nor send status.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 群聊中自己发出的消息：未拿到已读回执前不显示提示，拿到后显示未读人数（“receipt”值，由ChatFragment_Group设置）
 */
public class GroupMessageReadStatusPresenter extends P2PMessageReadStatusPresenter {
    @Override
    public void setMessageReadStatus(Context context, ISDPMessage message) {
        String receipt = message.getExtraValue("receipt");
        // No receipt yet hides the tip entirely.
        mView.setUnreadTipVisibility(receipt != null);
        if (receipt != null) {
            // A non-numeric receipt throws NumberFormatException; for example, "3" gives the
            // unread text with 3 in unread colour, and "0" gives the read text.
            int unread = Integer.parseInt(receipt);
            mView.setReadText(unread > 0 ? context.getString(R.string.im_chat_group_unread, unread) : context.getString(R.string.im_chat_read));
            mView.setReadTextColor(context.getResources().getColor(unread > 0 ? R.color.im_chat_unread : R.color.im_chat_read));
        }
    }
}
