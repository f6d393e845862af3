// Stand-in for the recorder library's audio player: one clip at a time through android.media.MediaPlayer.
package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

public final class AudioRecordPlayer {
    public interface OnCompletionListener {
        void onCompletion();
    }

    private static MediaPlayer sPlayer;

    /** Plays the file; the listener hears when it ends or fails. */
    public static synchronized void play(String path, final OnCompletionListener listener) {
        stop();
        MediaPlayer player = new MediaPlayer();
        sPlayer = player;
        MediaPlayer.OnCompletionListener done = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                listener.onCompletion();
            }
        };
        player.setOnCompletionListener(done);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            done.onCompletion(player);
        }
    }

    public static synchronized void stop() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
    }
}
