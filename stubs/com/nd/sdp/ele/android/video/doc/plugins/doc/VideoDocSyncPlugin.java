// Stand-in for the video engine's video-with-document player (com.nd.sdp.ele.android.video, a device-side player, not
// served): a plugin on the document side: it hears of page changes, and turns the page with the video's time
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

import java.util.List;

public class VideoDocSyncPlugin extends VideoPlugin implements VideoDocPlayer.OnPageChangeListener {

    public VideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        VideoDocPlayer.get(getAppId()).addOnPageChangeListener(this);
    }

    @Override
    public void onUnLoad() {
        VideoDocPlayer.get(getAppId()).removeOnPageChangeListener(this);
    }

    @Override
    public void onBindView(android.view.View view) {
        hide();
    }

    @Override
    public boolean onVideoTimeChanged(long timeMillis) {
        VideoDocPlayer.get(getAppId()).onVideoTime(timeMillis);
        return false;
    }

    public Document getDocument() {
        return VideoDocPlayer.get(getAppId()).getDocument();
    }

    @SuppressWarnings("unchecked")
    public int getTargetPageNumber(long time, List pages) {
        return VideoDocPlayer.getTargetPageNumber(time, pages);
    }

    public void gotoPageNumber(int position) {
        VideoDocPlayer.get(getAppId()).gotoPage(position);
    }

    @Override
    public void onAfterPageChanged(int position) {
    }
}
