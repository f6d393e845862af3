/*
 * Receive-side video burn strategy. It reuses the send strategy's icons and placement with the
 * receive flag. It also gives the thumbnail a burn background colour and hides the size and
 * duration texts.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 阅后即焚视频消息（收到的：缩略图衬焚毁底色，不显示大小和时长）
 */
public class VideoBurnReceiveStrategy extends VideoBurnSendStrategy {
    public VideoBurnReceiveStrategy() {
        super(false);
    }

    @Override
    public void setUnReadBackground(ImageView thumbView, RelativeLayout contentLn) {
        // Uses the same colour resource as the countdown text, as a background.
        thumbView.setBackgroundResource(R.color.im_chat_burn_count_down);
    }

    @Override
    public void setSizeViewVisibility(TextView sizeView, TextView durationView) {
        sizeView.setVisibility(TextView.GONE);
        durationView.setVisibility(TextView.GONE);
    }
}
