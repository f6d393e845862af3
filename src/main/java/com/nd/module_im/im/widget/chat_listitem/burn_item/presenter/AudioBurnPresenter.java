/*
 * Burn presenter for audio items. After the base setup, it marks a received message as read and
 * starts its burn countdown once the message has the PLAY key.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚的语音消息：收到的语音播放过后开始倒计时
 */
public class AudioBurnPresenter extends BurnBasePresenter {
    public interface View extends IBurnBasePresenter.IContentView {
        void read();
    }

    private final View mView;

    public AudioBurnPresenter(View view) {
        super(view);
        mView = view;
    }

    @Override
    public void setData(ISDPMessage message) {
        super.setData(message);
        // Own messages are skipped here; startBurn also ignores them.
        if (!message.isFromSelf() && MessageUtils.hasKey(message, "PLAY")) {
            mView.read();
            startBurn();
        }
    }
}
