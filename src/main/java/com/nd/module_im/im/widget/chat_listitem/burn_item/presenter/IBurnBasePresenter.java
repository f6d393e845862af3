/*
 * Contract between a burn presenter and its item view. The presenter binds a message; the view
 * exposes the icon, the countdown, and, for content views, switching between tip and content.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息：收到的先显示提示，点开后倒计时，到时销毁；自己发的显示内容与火焰图标
 */
public interface IBurnBasePresenter {
    void setData(ISDPMessage message);

    interface View {
        void setCountDownViewVisib(boolean visibility);

        void setBurnIconVisib(boolean visibility);

        /**
         * Receives the remaining time exactly as the burner emits it.
         */
        void setCountDown(int time);
    }

    /** 收到的消息未点开时显示提示，点开后显示内容 */
    interface IContentView extends View {
        void showMessage();

        void showTip();
    }
}
