package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚的文字消息：点提示后显示文字并倒计时（每两个字一秒，至少 5 秒）
 */
public class TextBurnPresenter extends BurnBasePresenter {
    public interface View extends IBurnBasePresenter.View {
    }

    public TextBurnPresenter(View view) {
        super(view);
    }

    @Override
    protected int getBurnTime(ISDPMessage message) {
        String text = message.getRawMessage();
        return Math.max(5, text == null ? 0 : text.length() / 2);
    }

    public android.view.View.OnClickListener getTipClick(ISDPMessage message) {
        return new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startBurn();
            }
        };
    }
}
