/*
 * Video plugin whose click toggles the shared player: it reads the player's state at click time,
 * pauses only when that state is Playing, and calls start for every other state, so one view acts
 * as both play and pause.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

/**
 * 视频控制条：点击时播放中的视频暂停，其余状态播放
 */
public class CtrlBarPlugin extends VideoPlugin {

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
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
