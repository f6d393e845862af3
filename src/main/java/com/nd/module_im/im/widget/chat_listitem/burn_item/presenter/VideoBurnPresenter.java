/*
 * Burn presenter for video items. Its View extends the plain burn view rather than IContentView,
 * so the base class never calls showTip or showMessage on it. This class calls the view's
 * showMessage itself when a received video has a completed play status and is not downloading. A
 * completed play also starts the countdown on bind, and stopBurn halts timing and restores the
 * icon while the video is watched again.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚的视频消息：收到的视频播放完（消息带 play_status=completion）后开始倒计时并提示可重播；
 * 再次观看时倒计时停止，看完重新开始
 */
public class VideoBurnPresenter extends BurnBasePresenter {
    public interface View extends IBurnBasePresenter.View {
        /** 提示可重播 */
        void showMessage();

        boolean isDownloading();
    }

    private final View mView;

    public VideoBurnPresenter(View view) {
        super(view);
        mView = view;
    }

    private static boolean isPlayed(ISDPMessage message) {
        // True only when the message's play-status extra equals the completion constant; a null
        // message gives false.
        return message != null && ChatItemView_Video.PLAY_COMPLETION.equals(message.getExtraValue(ChatItemView_Video.PLAY_STATUS));
    }

    @Override
    public void setData(ISDPMessage message) {
        super.setData(message);
        if (!message.isFromSelf() && isPlayed(message)) {
            startBurn();
        }
        // Runs for every message; showTip itself filters out own, unplayed and downloading cases.
        showTip();
    }

    /** 不在下载时，看过的视频提示可重播 */
    public void showTip() {
        // isDownloading is checked at call time, so a caller can call showTip again after a
        // download ends.
        if (mMessage != null && !mMessage.isFromSelf() && !mView.isDownloading() && isPlayed(mMessage)) {
            mView.showMessage();
        }
    }

    /** 观看时停止倒计时 */
    public void stopBurn(ISDPMessage message) {
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // Only received messages in P2P conversations have timing to stop; otherwise the view is
        // left as it is.
        if (!message.isFromSelf() && conversation instanceof IConversation_P2P) {
            ((IConversation_P2P) conversation).getMessageBurner().stopTiming(message.getLocalMsgID());
            mView.setCountDownViewVisib(false);
            mView.setBurnIconVisib(true);
        }
    }
}
