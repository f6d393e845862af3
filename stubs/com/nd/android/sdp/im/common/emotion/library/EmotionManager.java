// Stand-in for the IM emotion library's EmotionManager: no emotion packages are installed, so
// text keeps its emotion codes as they are and no emotion comes from the mall; an interaction is not
// played, the code of the last one asked for is kept.
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;

public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
    }

    public CharSequence decode(CharSequence text, int width, int height) {
        return text;
    }

    public String decodeToText(Context context, String text) {
        return text;
    }

    public boolean isEmotionFromMall(String code) {
        return false;
    }

    public boolean isEmotionCollectable(String code) {
        return false;
    }

    public String playing;

    public void startPlayingInteraction(Context context, String src) {
        playing = src;
    }
}
