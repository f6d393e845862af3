// Stand-in for the recorder library's manager (its player part).
package com.nd.android.common.widget.recorder.library;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;

public final class AudioRecordManager {
    public static void stopPlayer() {
        AudioRecordPlayer.stop();
    }
}
