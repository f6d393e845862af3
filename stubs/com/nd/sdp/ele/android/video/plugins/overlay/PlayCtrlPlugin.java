// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): the play/pause
// overlay, shown while the video is paused: a click pauses a playing video, plays a paused one and replays a finished one
package com.nd.sdp.ele.android.video.plugins.overlay;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

public class PlayCtrlPlugin extends VideoPlugin {

    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onVideoPlayStart() {
        hide();
    }

    @Override
    public void onVideoPause() {
        show();
    }

    @Override
    public void onClick(View view) {
        if (getVideoPlayer().getVideoState() == VideoState.Playing) {
            getVideoPlayer().pause();
        } else {
            getVideoPlayer().start();
        }
    }
}
