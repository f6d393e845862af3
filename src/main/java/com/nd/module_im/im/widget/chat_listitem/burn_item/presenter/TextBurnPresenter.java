/*
 * Burn presenter for text items. Its only addition is a tip click listener that starts the
 * countdown.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚的文字消息：点提示后显示文字并倒计时
 */
public class TextBurnPresenter extends BurnBasePresenter {
    public interface View extends IBurnBasePresenter.IContentView {
    }

    public TextBurnPresenter(View view) {
        super(view);
    }

    /**
     * Starts the burn for the message last given to setData, not necessarily the argument. It does
     * nothing before setData or for own messages.
     */
    public android.view.View.OnClickListener getTipClick(ISDPMessage message) {
        return new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startBurn();
            }
        };
    }
}
