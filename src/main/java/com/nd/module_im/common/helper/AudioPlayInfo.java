/*
 * One voice clip to play, keyed by its message's local id and file path; it can mark the message
 * as played when playback starts.
 */
package com.nd.module_im.common.helper;

import android.text.TextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 一段要播放的语音：所属消息的本地ID与语音文件路径
 */
public class AudioPlayInfo {
    public final String bizKey;
    public final String path;

    private ISDPMessage mMessage;

    public AudioPlayInfo(String bizKey, String path) {
        this.bizKey = bizKey;
        this.path = path;
    }

    /** 播放时把该消息记为已播放 */
    public void setPlayCallback(ISDPMessage message) {
        // Only kept here; the mark is written when the player calls onPlay.
        mMessage = message;
    }

    void onPlay() {
        if (mMessage != null) {
            // Adds the PLAY=true ext value to the message; with no message set nothing is
            // recorded.
            mMessage.addExtValue("PLAY", "true", true);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioPlayInfo)) {
            return false;
        }
        AudioPlayInfo other = (AudioPlayInfo) o;
        // Two infos match only when both key and path match; null equals null.
        return TextUtils.equals(bizKey, other.bizKey) && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashing on the key alone stays consistent with equals, since equal infos share the key.
        return bizKey == null ? 0 : bizKey.hashCode();
    }
}
