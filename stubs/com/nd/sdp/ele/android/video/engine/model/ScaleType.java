// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): how a video fills its view
package com.nd.sdp.ele.android.video.engine.model;

public enum ScaleType {
    FitFill
}
