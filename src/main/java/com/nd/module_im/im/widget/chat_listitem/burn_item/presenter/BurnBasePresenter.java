package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import android.os.Handler;
import android.os.Looper;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息的显示与倒计时：收到的消息点开（startBurn）后每秒减一，到 0 时交给会话销毁
 */
public class BurnBasePresenter implements IBurnBasePresenter {
    /** 消息开始倒计时的扩展值：剩余秒数 */
    public static final String EXT_BURN_TIME = "burn_time";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final View mView;
    protected ISDPMessage mMessage;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public BurnBasePresenter(View view) {
        mView = view;
    }

    /** 点开后倒计时的秒数 */
    protected int getBurnTime(ISDPMessage message) {
        return 10;
    }

    @Override
    public void setData(ISDPMessage message) {
        HANDLER.removeCallbacks(mTick);
        mMessage = message;
        mView.setBurnIconVisib(true);
        String left = message.getExtraValue(EXT_BURN_TIME);
        if (message.isFromSelf()) {
            mView.showMessage();
            mView.setCountDownViewVisib(false);
        } else if (left == null) {
            mView.showTip();
            mView.setCountDownViewVisib(false);
        } else {
            mView.showMessage();
            showCountDown(Integer.parseInt(left));
        }
    }

    /** 点开收到的消息：显示内容并开始倒计时 */
    public void startBurn() {
        if (mMessage == null || mMessage.isFromSelf() || mMessage.getExtraValue(EXT_BURN_TIME) != null) {
            return;
        }
        mView.showMessage();
        showCountDown(getBurnTime(mMessage));
    }

    private void showCountDown(int left) {
        mMessage.addExtValue(EXT_BURN_TIME, String.valueOf(left), false);
        mView.setBurnIconVisib(false);
        mView.setCountDownViewVisib(true);
        mView.setCountDown(left);
        HANDLER.postDelayed(mTick, 1000);
    }

    private void tick() {
        int left = Integer.parseInt(mMessage.getExtraValue(EXT_BURN_TIME)) - 1;
        if (left > 0) {
            showCountDown(left);
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        if (conversation instanceof IConversation_P2P) {
            ((IConversation_P2P) conversation).getMessageBurner().startTiming(mMessage.getLocalMsgID());
        }
    }
}
