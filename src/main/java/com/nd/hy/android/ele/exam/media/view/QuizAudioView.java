/*
 * Audio variant of the media view. It uses the audio layout and, on a cover click, builds a
 * MediaConfig from the activity, the frame id, the resource, the cover view and an audio control
 * bar plugin path, then asks MediaPlayHelper to start audio.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 试题音频View
 */
class QuizAudioView extends BaseMediaView {

    /**
     * Returns only the inflated view. The instance stays reachable through the cover click
     * listener, which calls back into it.
     */
    public static View createAudioView(FragmentActivity fragmentActivity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener listener) {
        BaseMediaView quizView = new QuizAudioView(fragmentActivity, mediaResource, audioCtrBarPluginPath, listener);
        return quizView.createView();
    }

    private String audioCtrBarPluginPath;

    public QuizAudioView(FragmentActivity fragmentActivity, MediaResource mediaResource, String audioCtrBarPluginPath, MediaViewLoadListener listener) {
        super(fragmentActivity, mediaResource, listener);
        this.audioCtrBarPluginPath = audioCtrBarPluginPath;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_audio_view;
    }

    @Override
    protected void startPlayback(View coverView) {
        // Unlike the video variant, this config also carries the plugin path given at
        // construction; that path may be null.
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getFragmentActivity())
                .setFlMediaId(getMediaLayoutId2())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .setAudioCtrBarPluginPath(audioCtrBarPluginPath)
                .build();
        MediaPlayHelper.getInstance().startAudio(mediaConfig);
    }

}
