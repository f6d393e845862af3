/*
 * Gives a burn item its flame icon view, its countdown view, and the countdown's current value in
 * seconds.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 阅后即焚消息的火焰图标与倒计时
 */
public interface IBurnTipViewCreator {
    ImageView getBurnIconView();

    TextView getBurnCountDownView();

    /** 倒计时当前的秒数（未开始时不限） */
    int getTime();
}
