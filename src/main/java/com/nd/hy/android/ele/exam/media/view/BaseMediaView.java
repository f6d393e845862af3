/*
 * Shared base for the audio and video question views. A subclass supplies the layout and how
 * playback starts, and this class inflates the layout, loads the cover image and wires the cover
 * click. createView must run first, because bindView is what sets mediaFrame and coverLayout, and
 * getMediaLayoutId2 reads the frame's id. The frame gets its id from MediaPlayHelper. That id is
 * reported to the optional load listener and later passed to playback in the config.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

/**
 * 多媒体View(包括音频/视频)
 */
abstract class BaseMediaView {
    private FragmentActivity fragmentActivity;
    private MediaResource mediaResource;

    private MediaViewLoadListener loadListener;

    protected FrameLayout mediaFrame;
    protected RelativeLayout coverLayout;

    public BaseMediaView(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener listener) {
        this.fragmentActivity = fragmentActivity;
        this.mediaResource = mediaResource;
        this.loadListener = listener;
    }

    /**
     * Inflates without a parent, so attaching the returned view is the caller's job. The layout
     * named by getLayoutId must contain rl_front_cover, iv_front_cover and fl_media, or the casts
     * in bindView fail.
     */
    protected View createView() {
        View view = LayoutInflater.from(fragmentActivity).inflate(getLayoutId(), null);
        bindView(view, mediaResource);
        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void startPlayback(View coverView);

    /**
     * 绑定数据
     *
     * @param view
     * @param quizVideoConfig
     */
    protected void bindView(View view, MediaResource quizVideoConfig) {
        coverLayout = (RelativeLayout) view.findViewById(R.id.rl_front_cover);

        ImageView ivCoverView = (ImageView) view.findViewById(R.id.iv_front_cover);
        // Runs before the click listener exists, so the frame already carries its new id by the
        // time startPlayback reads it.
        initMediaLayout(view);

        Glide.with(ivCoverView.getContext())
                .load(quizVideoConfig.getFrontCoverUrl())
                .placeholder(R.drawable.ele_exam_bg_media_default)
                .into(ivCoverView);
        ivCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown. Otherwise the whole cover
                // layout, not just the image, is handed to the subclass.
                if (!NetStateManager.onNet2()) {
                    showToast(R.string.ele_exam_media_network_error);
                } else {
                    startPlayback(coverLayout);
                }
            }
        });
    }

    private void initMediaLayout(View view) {
        mediaFrame = (FrameLayout) view.findViewById(R.id.fl_media);
        int mediaLayoutId = MediaPlayHelper.getInstance().getMediaLayoutId();
        // Replaces the id the frame had in the layout with the one from MediaPlayHelper. A
        // listener, if one was given, learns this id as soon as the view is bound, before any
        // playback.
        mediaFrame.setId(mediaLayoutId);
        if (loadListener != null) {
            loadListener.onMediaLoadSuccess(mediaLayoutId);
        }

        Ln.d("videoLayoutId:%1$d", mediaLayoutId);
    }

    /**
     * 显示提示
     *
     * @param content
     */
    protected void showToast(String content) {
        Toast.makeText(getFragmentActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int resId) {
        showToast(getFragmentActivity().getString(resId));
    }

    /**
     * Valid only after createView, since mediaFrame is null until bindView runs.
     */
    protected int getMediaLayoutId2() {
        return mediaFrame.getId();
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public MediaResource getMediaResource() {
        return mediaResource;
    }

}
