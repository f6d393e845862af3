/*
 * Holds what one playback needs: the activity, the id of the frame view to play in, the media
 * resource, an optional cover view and an audio control bar plugin path. The Builder fills a
 * single instance and returns it from build.
 */
package com.nd.hy.android.ele.exam.media.config;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * One playback: the page, the frame it plays in, the media and its cover.
 */
public class MediaConfig {

    private FragmentActivity mFragmentActivity;
    /**
     * View id looked up in the activity; MediaPlayHelper plays only when this id resolves to a
     * ViewGroup.
     */
    private int mFlMediaId;
    private MediaResource mMediaResource;
    /**
     * Hidden when playback starts; it may be null.
     */
    private View mCoverView;
    private String mAudioCtrBarPluginPath;

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public int getFlMediaId() {
        return mFlMediaId;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls after build still change the built
         * config.
         */
        private final MediaConfig mConfig = new MediaConfig();

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mConfig.mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setFlMediaId(int flMediaId) {
            mConfig.mFlMediaId = flMediaId;
            return this;
        }

        public Builder setMediaResource(MediaResource mediaResource) {
            mConfig.mMediaResource = mediaResource;
            return this;
        }

        public Builder setCoverView(View coverView) {
            mConfig.mCoverView = coverView;
            return this;
        }

        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mConfig.mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        public MediaConfig build() {
            return mConfig;
        }
    }
}
