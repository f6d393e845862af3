package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

/**
 * 阅后即焚语音消息的图标位置
 */
public interface IAudioBurnStrategy extends IBurnStrategy {
}
