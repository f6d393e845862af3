/*
 * Shows a smiley (sticker) message as an image in a fixed square. It can also resend the message
 * through its conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.IMStringUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 表情消息：固定大小显示表情图片
 */
public class SmileyItemPresenter {
    public interface View {
        void setImageParam(ViewGroup.LayoutParams layoutParams);

        void displayImage(String imageUrl);

        ViewGroup.LayoutParams getImageViewLayoutParams();
    }

    /**
     * Side of the square smiley area, in dp.
     */
    private static final int SMILEY_SIZE_DP = 100;
    private final Context mContext;
    private final View mView;

    public SmileyItemPresenter(Context context, View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Changes the view's existing params in place, setting width and height to the dp size
     * converted to pixels for this screen.
     */
    public ViewGroup.LayoutParams getInitLayoutParam() {
        ViewGroup.LayoutParams params = mView.getImageViewLayoutParams();
        int size = DisplayUtil.dip2px(mContext, SMILEY_SIZE_DP);
        params.width = size;
        params.height = size;
        return params;
    }

    public void showSmiley(ISDPMessage message) {
        // A non-picture message, or one without an original picture, displays nothing, so a reused
        // row keeps its previous image.
        if (message instanceof IPictureMessage && ((IPictureMessage) message).getOriPicture() != null) {
            // The original picture's URL is requested with size argument 0, the same as the link
            // and gif paths.
            mView.displayImage(IMStringUtils.getFullImageUrl(((IPictureMessage) message).getOriPicture().getUrl(), 0));
        }
    }

    public void doResend(ISDPMessage message) {
        // A null message or a conversation that cannot be found means nothing is sent and nothing
        // is reported.
        IConversation conversation = message == null ? null : _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }
}
