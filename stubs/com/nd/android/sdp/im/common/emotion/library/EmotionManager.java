// Stand-in for the IM emotion library's EmotionManager: only its set-up call (no emotion packs here).
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;

public class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public void initData(Context context) {
    }
}
