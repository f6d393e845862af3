/*
 * Creates, in code, the flame icon and countdown text views for one burn item and reads the
 * countdown back as a number. Each view gets a generated id so that layout rules can anchor to it.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 阅后即焚消息的火焰图标与倒计时
 */
public class BurnTipViewCreator implements IBurnTipViewCreator {
    private final ImageView mBurnIcon;
    private final TextView mCountDown;

    public BurnTipViewCreator(Context context) {
        mBurnIcon = new ImageView(context);
        mBurnIcon.setId(View.generateViewId());
        mBurnIcon.setImageResource(R.drawable.im_chat_burn_icon);
        mCountDown = new TextView(context);
        mCountDown.setId(View.generateViewId());
        mCountDown.setTextColor(context.getResources().getColor(R.color.im_chat_burn_count_down));
        // The countdown starts hidden until a caller shows it.
        mCountDown.setVisibility(View.GONE);
    }

    @Override
    public ImageView getBurnIconView() {
        return mBurnIcon;
    }

    @Override
    public TextView getBurnCountDownView() {
        return mCountDown;
    }

    @Override
    public int getTime() {
        // Empty text means no countdown has been set yet, and this is reported as
        // Integer.MAX_VALUE.
        if (mCountDown.getText().length() == 0) {
            return Integer.MAX_VALUE;
        }
        try {
            // Text that is not a plain integer, such as "5s", makes parseInt throw and reads as 0.
            return Integer.parseInt(mCountDown.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
