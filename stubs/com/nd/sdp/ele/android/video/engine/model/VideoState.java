// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): the player's states
package com.nd.sdp.ele.android.video.engine.model;

public enum VideoState {
    Preparing, Playing, Pause, Finish
}
