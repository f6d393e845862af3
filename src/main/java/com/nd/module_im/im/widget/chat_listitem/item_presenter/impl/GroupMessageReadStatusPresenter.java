package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 群聊中自己发出的消息：未拿到已读回执前不显示提示
 */
public class GroupMessageReadStatusPresenter extends P2PMessageReadStatusPresenter {
    @Override
    public void setMessageReadStatus(Context context, ISDPMessage message) {
        mView.setUnreadTipVisibility(false);
    }
}
