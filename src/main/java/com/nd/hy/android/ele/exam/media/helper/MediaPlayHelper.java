/*
 * A single shared instance holds the current VideoView. start stops that view, then adds a new one
 * to the frame found by id, and stop releases the view and detaches it. startVideo and startAudio
 * share one path.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.model.MediaResource;

import java.util.List;

/**
 * Plays the media of a question stem in its frame: the cover is hidden and the first URL plays in a
 * VideoView (an audio too); one playback at a time.
 */
public class MediaPlayHelper {

    private static final MediaPlayHelper INSTANCE = new MediaPlayHelper();

    /**
     * The VideoView now playing, or null; only one exists at a time.
     */
    private VideoView mPlaying;

    public static MediaPlayHelper getInstance() {
        return INSTANCE;
    }

    /** A new id for the frame of one media view. */
    public int getMediaLayoutId() {
        // Each call gives a fresh generated view id; View.generateViewId needs API level 17.
        return View.generateViewId();
    }

    public void startVideo(MediaConfig config) {
        start(config);
    }

    public void startAudio(MediaConfig config) {
        start(config);
    }

    private void start(MediaConfig config) {
        String url = firstUrl(config.getMediaResource());
        View frame = config.getFragmentActivity().findViewById(config.getFlMediaId());
        // With no URL, or an id that does not resolve to a ViewGroup, nothing happens, and the
        // current playback is not stopped either.
        if (url == null || !(frame instanceof ViewGroup)) {
            return;
        }
        // Stopping first removes the earlier VideoView, so two never play at once.
        stop();
        if (config.getCoverView() != null) {
            config.getCoverView().setVisibility(View.GONE);
        }
        mPlaying = new VideoView(config.getFragmentActivity());
        ((ViewGroup) frame).addView(mPlaying, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlaying.setVideoURI(Uri.parse(url));
        mPlaying.start();
    }

    public void stop() {
        if (mPlaying != null) {
            // Detaching the view from its parent frees the frame for the next playback; the field
            // is then cleared.
            mPlaying.stopPlayback();
            if (mPlaying.getParent() instanceof ViewGroup) {
                ((ViewGroup) mPlaying.getParent()).removeView(mPlaying);
            }
            mPlaying = null;
        }
    }

    private static String firstUrl(MediaResource mediaResource) {
        // Scans the URL infos in order and returns the first entry of the first non-empty list;
        // infos holding [] and then [a, b] give a, and null comes back when none has a URL.
        List<MediaResource.UrlInfo> urlInfos = mediaResource == null ? null : mediaResource.getUrlInfoList();
        if (urlInfos != null) {
            for (MediaResource.UrlInfo urlInfo : urlInfos) {
                if (urlInfo.getUrls() != null && !urlInfo.getUrls().isEmpty()) {
                    return urlInfo.getUrls().get(0);
                }
            }
        }
        return null;
    }
}
