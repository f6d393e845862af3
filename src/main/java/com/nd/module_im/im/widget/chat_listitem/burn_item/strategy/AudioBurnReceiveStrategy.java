/*
 * Places the audio burn icon and countdown on the receive side, to the right of the anchor.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

/**
 * 阅后即焚语音消息（收到的）
 */
public class AudioBurnReceiveStrategy extends BurnSideStrategy implements IAudioBurnStrategy {
    public AudioBurnReceiveStrategy() {
        super(false);
    }
}
