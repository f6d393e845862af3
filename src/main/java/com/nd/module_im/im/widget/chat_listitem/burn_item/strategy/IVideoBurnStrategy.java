/*
 * Sets the per-side look of a video burn item. It covers the background for an unviewed thumbnail,
 * the failure and play icons, where the icon and countdown sit, and whether the size and duration
 * texts show.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 阅后即焚视频消息：未看时的背景与图标，大小和时长是否显示，图标与倒计时的位置
 */
public interface IVideoBurnStrategy {
    void setUnReadBackground(ImageView thumbView, RelativeLayout contentLn);

    /**
     * This and getUnReadPlayIcon return drawable resource ids, not drawables.
     */
    int getUnReadFailIcon();

    int getUnReadPlayIcon();

    RelativeLayout.LayoutParams getIconParams(Context context, int anchorId);

    RelativeLayout.LayoutParams getTimeTextViewParams(Context context, int anchorId);

    void setSizeViewVisibility(TextView sizeView, TextView durationView);
}
