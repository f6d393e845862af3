/*
 * Video variant of the media view. It uses the video layout and starts playback through
 * MediaPlayHelper.startVideo with a config that has no plugin path. After binding, it resizes the
 * media frame and the cover to a 16:9 shape. The resize waits for a layout pass, because the
 * frame's width is not known until the view has been measured.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.hy.android.ele.exam.media.config.MediaConfig;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 视频方法类
 */
class QuizVideoView extends BaseMediaView {

    public static View createVideoView(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener listener) {
        BaseMediaView quizView = new QuizVideoView(fragmentActivity, mediaResource, listener);
        return quizView.createView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exam_quiz_video_view;
    }

    public QuizVideoView(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener listener) {
        super(fragmentActivity, mediaResource, listener);
    }

    @Override protected void bindView(View view, MediaResource quizVideoConfig) {
        super.bindView(view, quizVideoConfig);
        // Runs after super.bindView so that mediaFrame and coverLayout are already set when they
        // are passed in.
        waitForLayout(mediaFrame, coverLayout);
    }

    @Override
    protected void startPlayback(View coverView) {
        MediaConfig mediaConfig = new MediaConfig.Builder()
                .setFragmentActivity(getFragmentActivity())
                .setFlMediaId(getMediaLayoutId2())
                .setMediaResource(getMediaResource())
                .setCoverView(coverView)
                .build();
        MediaPlayHelper.getInstance().startVideo(mediaConfig);
    }

    private void waitForLayout(final FrameLayout flVideo, final RelativeLayout rlCover) {
        ViewTreeObserver observer = flVideo.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = mediaFrame.getViewTreeObserver();
                // The listener removes itself on its first call, so the resize happens only once.
                // Later layout passes keep the height it set.
                vto.removeGlobalOnLayoutListener(this);
                resizeToAspectRatio(flVideo, rlCover);
            }
        };
        observer.addOnGlobalLayoutListener(listener);
    }

    /**
     * 将视频改成16:9比例
     */
    private void resizeToAspectRatio(FrameLayout flVideo, RelativeLayout rlCover) {
        int videoWidth = flVideo.getWidth();
        // Height follows from width using integer division: a width of 1080 gives 1080 * 9 / 16 =
        // 607, with the fraction dropped.
        int videoHeight = videoWidth * 9 / 16;

        ViewGroup.LayoutParams videoLayoutParams = flVideo.getLayoutParams();
        videoLayoutParams.height = videoHeight;
        flVideo.setLayoutParams(videoLayoutParams);

        // The cover gets the same height as the frame, so both cover the same area.
        ViewGroup.LayoutParams coverLayoutParams = rlCover.getLayoutParams();
        coverLayoutParams.height = videoHeight;
        rlCover.setLayoutParams(coverLayoutParams);
    }

}
