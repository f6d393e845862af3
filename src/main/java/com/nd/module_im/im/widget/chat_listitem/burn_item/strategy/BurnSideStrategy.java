/*
 * Builds RelativeLayout params that put a burn icon or countdown beside an anchor view, centred
 * vertically. It places them to the left of the anchor when sending and to the right when
 * receiving. The icon and the countdown follow the same rule.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 火焰图标与倒计时放在内容旁：自己发的在左，收到的在右
 */
public class BurnSideStrategy implements IBurnStrategy {
    private final boolean mIsSend;

    public BurnSideStrategy(boolean isSend) {
        mIsSend = isSend;
    }

    /**
     * A new params object is made on each call, so the icon and the countdown never share one; a
     * later change to one cannot move the other.
     */
    private RelativeLayout.LayoutParams params(int anchorId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(mIsSend ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, anchorId);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams getBurnIconParams(Context context, int anchorId) {
        return params(anchorId);
    }

    @Override
    public RelativeLayout.LayoutParams getCountDownViewParams(Context context, int anchorId) {
        return params(anchorId);
    }
}
