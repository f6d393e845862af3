// Stand-in for the video engine (com.nd.sdp.ele.android.video, a device-side player, not served): one player by its
// application id. It plays nothing: its state and position change as it is told (start, pause, seekTo, the position
// updateTime reports while playing), and each change goes to its plugins, which may refuse a seek or stop at a question.
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.VideoPlugin;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayer {

    private static final Map<String, VideoPlayer> sPlayers = new HashMap<>();

    private final String mAppId;
    private final Bundle mArguments;
    private final List<VideoPlugin> mPlugins = new ArrayList<>();
    private VideoState mVideoState = VideoState.Preparing;
    private long mTime;

    private VideoPlayer(String appId, Bundle arguments) {
        mAppId = appId;
        mArguments = arguments;
    }

    public static synchronized VideoPlayer get(String appId) {
        return sPlayers.get(appId);
    }

    /** Creates the player (in place of one of the same id) and its plugins as the plugin XML in assets declares them (plugin class, layout into container). */
    public static synchronized VideoPlayer create(Context context, String appId, Bundle arguments, String pluginAsset,
                                                  ViewGroup container) throws Exception {
        if (sPlayers.containsKey(appId)) {
            sPlayers.get(appId).destroy();
        }
        VideoPlayer player = new VideoPlayer(appId, arguments);
        sPlayers.put(appId, player);
        PluginContext pluginContext = new PluginContext(context, appId, player);
        try (InputStream in = context.getAssets().open(pluginAsset)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    PluginEntry entry = new PluginEntry(parser.getAttributeValue(null, "class"), parser.getAttributeValue(null, "layout"));
                    player.mPlugins.add((VideoPlugin) Class.forName(entry.getName())
                            .getConstructor(PluginContext.class, PluginEntry.class).newInstance(pluginContext, entry));
                }
            }
        }
        for (VideoPlugin plugin : player.mPlugins) {
            EventBus.register(plugin);
            plugin.onLoad();
            plugin.onAppStart();
            String layout = plugin.getPluginEntry().getLayout();
            if (layout != null) {
                View view = LayoutInflater.from(context).inflate(context.getResources()
                        .getIdentifier(layout, "layout", context.getPackageName()), container, false);
                container.addView(view);
                plugin.bindView(view);
            }
        }
        return player;
    }

    public String getAppId() {
        return mAppId;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public VideoState getVideoState() {
        return mVideoState;
    }

    public long getTime() {
        return mTime;
    }

    public void start() {
        if (mVideoState == VideoState.Finish) {
            mTime = 0;
        }
        mVideoState = VideoState.Playing;
        for (VideoPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onVideoPlayStart();
        }
    }

    public void pause() {
        mVideoState = VideoState.Pause;
        for (VideoPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onVideoPause();
        }
    }

    /** A seek that a plugin refuses (onBeforeVideoSeek true) leaves the position; answers whether it moved. */
    public boolean seekTo(long timeMillis) {
        for (VideoPlugin plugin : new ArrayList<>(mPlugins)) {
            if (plugin.onBeforeVideoSeek(timeMillis)) {
                return false;
            }
        }
        updateTime(timeMillis);
        return true;
    }

    /** The position reached while playing; a plugin that enters a question there pauses the video. */
    public void updateTime(long timeMillis) {
        mTime = timeMillis;
        for (VideoPlugin plugin : new ArrayList<>(mPlugins)) {
            if (plugin.onVideoTimeChanged(timeMillis)) {
                pause();
            }
        }
    }

    public void finish() {
        mVideoState = VideoState.Finish;
    }

    public void destroy() {
        for (VideoPlugin plugin : mPlugins) {
            plugin.onUnLoad();
            EventBus.unregister(plugin);
        }
        mPlugins.clear();
        synchronized (VideoPlayer.class) {
            if (sPlayers.get(mAppId) == this) {
                sPlayers.remove(mAppId);
            }
        }
    }
}
