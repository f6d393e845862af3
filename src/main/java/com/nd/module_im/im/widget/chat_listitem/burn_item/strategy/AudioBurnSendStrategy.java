/*
 * Places the audio burn icon and countdown on the send side, to the left of the anchor.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.strategy;

/**
 * 阅后即焚语音消息（自己发的）
 */
public class AudioBurnSendStrategy extends BurnSideStrategy implements IAudioBurnStrategy {
    public AudioBurnSendStrategy() {
        super(true);
    }
}
