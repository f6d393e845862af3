/*
 * Per-side hooks for picture burn items: adding a tip image to the content layout, changing the
 * image view, and giving layout params for the icon and countdown next to an anchor.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 阅后即焚图片消息：收到的图片在点开前以占位图代替，图标与倒计时的位置
 */
public interface IPictureBurnStrategy {
    void addTipImageView(RelativeLayout contentLn);

    void changImageView(ImageView imageView);

    RelativeLayout.LayoutParams getIconParams(int anchorId);

    RelativeLayout.LayoutParams getTimeTextViewParams(int anchorId);
}
