/*
 * Receives the channel item view whose own state changed.
 */
package com.nd.module_emotionmall.ui.widget.payment;

/**
 * 支付渠道项的容器：渠道项自身状态（如余额）变化时被通知
 */
interface ChannelItemViewParent {
    void notifyWhenSelfUpdate(ChannelItemView itemView);
}
