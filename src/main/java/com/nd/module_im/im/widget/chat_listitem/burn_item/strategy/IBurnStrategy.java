/*
 * Gives layout params that place a burn item's flame icon and countdown relative to an anchor view
 * id inside a RelativeLayout.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 火焰图标与倒计时在气泡中的位置（自己发的在左，收到的在右）
 */
public interface IBurnStrategy {
    RelativeLayout.LayoutParams getBurnIconParams(Context context, int anchorId);

    RelativeLayout.LayoutParams getCountDownViewParams(Context context, int anchorId);
}
