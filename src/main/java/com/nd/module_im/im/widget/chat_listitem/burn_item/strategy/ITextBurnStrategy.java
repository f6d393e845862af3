/*
 * Adds to the burn placement rules a hook that sets the tip text view's text or look for each
 * side.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

import android.content.Context;
import android.widget.TextView;

/**
 * 阅后即焚文字消息的提示样式与位置
 */
public interface ITextBurnStrategy extends IBurnStrategy {
    void setOverrideViewStyle(Context context, TextView burnTip);
}
