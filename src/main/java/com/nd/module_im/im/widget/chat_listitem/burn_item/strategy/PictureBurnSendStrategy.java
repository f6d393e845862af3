/*
 * Send-side picture burn strategy. It leaves the image view as it is and places the icon and
 * countdown to the left of the anchor.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;


/**
 * 阅后即焚图片消息（自己发的：显示图片）
 */
public class PictureBurnSendStrategy extends BurnSideStrategy implements IPictureBurnStrategy {
    /**
     * Kept to pass on to getBurnIconParams and getCountDownViewParams, which take a context.
     */
    private final Context mContext;

    public PictureBurnSendStrategy(Context context) {
        super(true);
        mContext = context;
    }

    @Override
    public void addTipImageView(RelativeLayout contentLn) {
    }

    @Override
    public void changImageView(ImageView imageView) {

    }

    @Override
    public RelativeLayout.LayoutParams getIconParams(int anchorId) {
        return getBurnIconParams(mContext, anchorId);
    }

    @Override
    public RelativeLayout.LayoutParams getTimeTextViewParams(int anchorId) {
        return getCountDownViewParams(mContext, anchorId);
    }
}
