package com.nd.module_im.common.helper;

import android.text.TextUtils;

/**
 * 一段要播放的语音：所属消息的本地ID与语音文件路径
 */
public class AudioPlayInfo {
    public final String bizKey;
    public final String path;

    public AudioPlayInfo(String bizKey, String path) {
        this.bizKey = bizKey;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioPlayInfo)) {
            return false;
        }
        AudioPlayInfo other = (AudioPlayInfo) o;
        return TextUtils.equals(bizKey, other.bizKey) && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return bizKey == null ? 0 : bizKey.hashCode();
    }
}
