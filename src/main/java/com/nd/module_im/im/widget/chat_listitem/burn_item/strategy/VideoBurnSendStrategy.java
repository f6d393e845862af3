/*
 * Send-side video burn strategy, and the base for the receive side. It sets no unviewed background
 * and leaves the size and duration visibility as they are. It returns the generic error and video
 * play drawables and places the icon and countdown through the side rules.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 阅后即焚视频消息（自己发的：显示缩略图、大小和时长）
 */
public class VideoBurnSendStrategy extends BurnSideStrategy implements IVideoBurnStrategy {
    /**
     * The public constructor is always the send side.
     */
    public VideoBurnSendStrategy() {
        this(true);
    }

    /**
     * Lets the receive subclass pass false and reuse everything else here.
     */
    protected VideoBurnSendStrategy(boolean isSend) {
        super(isSend);
    }

    @Override
    public void setUnReadBackground(ImageView thumbView, RelativeLayout contentLn) {
    }

    @Override
    public int getUnReadFailIcon() {
        return R.drawable.general_picture_error;
    }

    @Override
    public int getUnReadPlayIcon() {
        return R.drawable.im_chat_video_icon;
    }

    @Override
    public RelativeLayout.LayoutParams getIconParams(Context context, int anchorId) {
        return getBurnIconParams(context, anchorId);
    }

    @Override
    public RelativeLayout.LayoutParams getTimeTextViewParams(Context context, int anchorId) {
        return getCountDownViewParams(context, anchorId);
    }

    @Override
    public void setSizeViewVisibility(TextView sizeView, TextView durationView) {
    }
}
