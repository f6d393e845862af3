/*
 * Drives a burn-after-reading item from its message. setData resets the view to the icon shown and
 * the countdown hidden, and shows own messages at once. For received messages it shows the tip and
 * subscribes to the P2P conversation's burner for the remaining time; each value shows the content
 * and replaces the icon with the countdown. startBurn asks that burner to start timing, and the
 * subscription carries each result back to the view on the main thread.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 阅后即焚消息：收到的先显示提示，点开（startBurn）后由会话的焚毁计时器倒计时，到时消息被删除；
 * 自己发的显示内容与火焰图标
 */
public class BurnBasePresenter implements IBurnBasePresenter {
    private final View mView;
    /**
     * The message last passed to setData; it is null until then, which startBurn checks.
     */
    protected ISDPMessage mMessage;
    /**
     * Remaining-time subscription for mMessage only.
     */
    private Subscription mTimeSub;

    public BurnBasePresenter(View view) {
        mView = view;
    }

    /**
     * Only P2P conversations give a burner. Any other or missing conversation gives null, and then
     * burn timing is skipped.
     */
    private IMessageBurner burner() {
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        return conversation instanceof IConversation_P2P ? ((IConversation_P2P) conversation).getMessageBurner() : null;
    }

    @Override
    public void setData(ISDPMessage message) {
        // A presenter can be rebound to another message, so the old countdown subscription is
        // cancelled first; otherwise ticks for the old message would reach this view.
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
        mMessage = message;
        mView.setBurnIconVisib(true);
        mView.setCountDownViewVisib(false);
        if (message.isFromSelf()) {
            showMessage();
            return;
        }
        // A view that implements only View, not IContentView, gets no tip or content switch from
        // this class.
        if (mView instanceof IContentView) {
            ((IContentView) mView).showTip();
        }
        final IMessageBurner burner = burner();
        if (burner == null) {
            return;
        }
        mTimeSub = burner.getRemainTimeObservable(message.getLocalMsgID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer left) {
                        showMessage();
                        mView.setBurnIconVisib(false);
                        mView.setCountDownViewVisib(true);
                        mView.setCountDown(left);
                    }
                });
    }

    private void showMessage() {
        if (mView instanceof IContentView) {
            ((IContentView) mView).showMessage();
        }
    }

    /** 点开收到的消息：开始焚毁倒计时 */
    public void startBurn() {
        // No burner is looked up for a null or own message, so those calls do nothing.
        IMessageBurner burner = mMessage == null || mMessage.isFromSelf() ? null : burner();
        if (burner != null) {
            burner.startTiming(mMessage.getLocalMsgID());
        }
    }
}
