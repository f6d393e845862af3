// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): a plugin of one
// player: its view (the declared layout; a click goes to onClick) and the player's calls to it
package com.nd.sdp.ele.android.video.plugins;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;

public abstract class VideoPlugin implements View.OnClickListener {

    private final PluginContext mPluginContext;
    private final PluginEntry mPluginEntry;
    private View mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
        mPluginEntry = pluginEntry;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public Context getContext() {
        return mPluginContext.getContext();
    }

    public String getAppId() {
        return mPluginContext.getAppId();
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) mPluginContext.get();
    }

    public long getTime() {
        return getVideoPlayer().getTime();
    }

    public void bindView(View view) {
        mView = view;
        view.setOnClickListener(this);
        onBindView(view);
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void onBindView(View view) {
    }

    public void onLoad() {
    }

    public void onUnLoad() {
    }

    public void onAppStart() {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPause() {
    }

    /** True refuses the seek. */
    public boolean onBeforeVideoSeek(long timeMillis) {
        return false;
    }

    /** True pauses the video there. */
    public boolean onVideoTimeChanged(long timeMillis) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }
}
