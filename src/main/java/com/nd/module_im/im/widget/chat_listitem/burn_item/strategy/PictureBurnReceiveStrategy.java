/*
 * Receive-side picture burn strategy. It swaps the image view to a generic placeholder picture and
 * places the icon and countdown to the right of the anchor, using the context given at
 * construction.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;

/**
 * 阅后即焚图片消息（收到的：点开前显示占位图）
 */
public class PictureBurnReceiveStrategy extends BurnSideStrategy implements IPictureBurnStrategy {
    /**
     * Held so that the single-argument param methods can call the base methods that take a
     * context.
     */
    private final Context mContext;

    public PictureBurnReceiveStrategy(Context context) {
        super(false);
        mContext = context;
    }

    @Override
    public void addTipImageView(RelativeLayout contentLn) {
    }

    @Override
    public void changImageView(ImageView imageView) {
        // Replaces whatever image was showing with the placeholder resource.
        imageView.setImageResource(R.drawable.general_picture_normal);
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
