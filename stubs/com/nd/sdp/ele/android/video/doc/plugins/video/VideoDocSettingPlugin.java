// Stand-in for the video engine's video-with-document player (com.nd.sdp.ele.android.video, a device-side player, not
// served): the setting button on the video side: a click turns auto page turning on or off
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

public class VideoDocSettingPlugin extends VideoPlugin {

    public VideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onClick(View view) {
        VideoDocPlayer player = VideoDocPlayer.get(getAppId());
        player.setIsAutoTurnPageEnabled(!player.isAutoTurnPageEnabled());
    }
}
