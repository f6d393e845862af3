/*
 * Plays chat voice clips one at a time across every helper instance: the clip playing and the
 * helper that started it live in static fields, so starting a clip anywhere stops the previous one
 * and notifies the previous owner's listener. Each helper holds its screen's message list so that,
 * after the list changes, it can stop a clip whose message has gone.
 */
package com.nd.module_im.common.helper;

import android.content.Context;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面的语音播放：同一时间只播放一段
 */
public class MultiAudioPlayerHelper {
    public interface PlayListener {
        void onStartPlay();

        void onStopPlay();

        void onCompletePlay();
    }

    /**
     * Clip playing process-wide, or null when idle.
     */
    private static AudioPlayInfo sPlaying;
    /**
     * Helper whose listener gets the stop callback; cleared on stop.
     */
    private static MultiAudioPlayerHelper sCurrent;

    private final List<ISDPMessage> mMessages;
    private PlayListener mPlayListener;

    public MultiAudioPlayerHelper(List<ISDPMessage> messages) {
        mMessages = messages;
    }

    public void setPlayListener(PlayListener listener) {
        mPlayListener = listener;
    }

    public static boolean isPlaying(AudioPlayInfo info) {
        return info != null && info.equals(sPlaying);
    }

    public AudioPlayInfo getPlayingInfo() {
        return sPlaying;
    }

    public void play(Context context, AudioPlayInfo info) {
        // Ends any previous clip first, firing its owner's onStopPlay before this start.
        stopPlay();
        sPlaying = info;
        sCurrent = this;
        info.onPlay();
        if (mPlayListener != null) {
            mPlayListener.onStartPlay();
        }
        // Captured now, so completion reaches the listener set when this clip began.
        final PlayListener listener = mPlayListener;
        AudioRecordPlayer.play(info.path, new AudioRecordPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Clears the shared state and fires onStopPlay before onCompletePlay.
                stopPlay();
                if (listener != null) {
                    listener.onCompletePlay();
                }
            }
        });
    }

    /** 列表变化时：正在播放的消息已不在列表中则停止 */
    public void notifyDataChanged() {
        // Only the helper that started the clip checks its own list.
        if (sCurrent != this || sPlaying == null) {
            return;
        }
        for (ISDPMessage message : mMessages) {
            // Matches by local message id; a clip with no key never matches and is stopped.
            if (sPlaying.bizKey != null && sPlaying.bizKey.equals(message.getLocalMsgID())) {
                return;
            }
        }
        stopPlay();
    }

    /** 正在播放的是该消息时停止 */
    public static void stopPlay(ISDPMessage message) {
        if (sPlaying != null && message != null && message.getLocalMsgID().equals(sPlaying.bizKey)) {
            stopPlay();
        }
    }

    public static void stopPlay() {
        AudioRecordPlayer.stop();
        // Read before clearing so the right owner is told.
        MultiAudioPlayerHelper current = sCurrent;
        sPlaying = null;
        sCurrent = null;
        if (current != null && current.mPlayListener != null) {
            current.mPlayListener.onStopPlay();
        }
    }
}
