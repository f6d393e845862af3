/*
 * Send-side text burn strategy. It places the icon and countdown to the left of the anchor and
 * sets the tip to the same click-to-view string as the receive side.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 阅后即焚文字消息（自己发的）
 */
public class TextBurnSendStrategy extends BurnSideStrategy implements ITextBurnStrategy {
    public TextBurnSendStrategy() {
        super(true);
    }

    @Override
    public void setOverrideViewStyle(Context context, TextView burnTip) {
        burnTip.setText(R.string.im_chat_burn_message_click_to_view);
    }
}
