/*
 * Holds one shared player. Each play first stops and releases the previous player, so starting a
 * new recording ends the old one.
 */
package com.nd.android.weiboui.utils.recorder;

import android.media.MediaPlayer;

/**
 * Plays one audio recording at a time.
 */
public final class RecordPlayerManager {
    private static final RecordPlayerManager INSTANCE = new RecordPlayerManager();
    private MediaPlayer mPlayer;

    private RecordPlayerManager() {
    }

    public static RecordPlayerManager getInstance() {
        return INSTANCE;
    }

    public void playMusic(String path) {
        stopMusic();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            // Prepared synchronously on the calling thread.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopMusic();
        }
    }

    public boolean isPlayerPlaying() {
        try {
            // isPlaying can throw on a player in a bad state; that case counts as not playing.
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Released even when stop threw.
            mPlayer.release();
            mPlayer = null;
        }
    }
}
