// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): the engine in use
// (the system player, ORIGINAL)
package com.nd.sdp.ele.android.video.engine;

import com.nd.sdp.ele.android.video.engine.model.EngineType;

public final class VideoEngineManager {

    private static EngineType sEngineType = EngineType.ORIGINAL;

    private VideoEngineManager() {
    }

    public static EngineType getEngineType() {
        return sEngineType;
    }
}
