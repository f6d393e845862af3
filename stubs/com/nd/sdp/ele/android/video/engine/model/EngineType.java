// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): the engine kinds
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL, VLC, VLC_NEW
}
