/*
 * Carries what VideoContentView needs to build one question view: the activity, the question text,
 * a type label, a score, a layout listener for the HTML text, a media load listener and an audio
 * control bar plugin path. The config has getters only. Its values are set through the nested
 * Builder, whose chained setters collect them and whose build copies them into a new object.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;

/**
 * 视频界面配置
 */
public class VideoViewConfig {

    /** 内容 */
    private String content;
    /** 上下文 */
    private FragmentActivity fragmentActivity;
    /** 试题类型 */
    private String quizTypeSpace;
    /** 分数 */
    private String score;
    /** 布局完成监听 */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Passed on to the audio or video view, which reports the media frame id to it. It may be
     * null, in which case the report is skipped.
     */
    private MediaViewLoadListener mMediaViewLoadListener;
    /**
     * Used only when the media type selects the audio view, where it goes into the playback
     * config.
     */
    private String mAudioCtrBarPluginPath;

    /**
     * 获取上下文
     * @return fragmentActivity
     */
    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    /**
     * 获取内容
     * @return content
     */
    public String getContent() {
        return content;
    }
    /**
     * 获取试题类型
     * @return
     */
    public String getQuizTypeSpace() {
        return quizTypeSpace;
    }
    /**
     * 获取分数
     * @return
     */
    public String getScore() {
        return score;
    }
    /**
     * 获取视图加载完成监听器
     * @return
     */
    public ViewTreeObserver.OnGlobalLayoutListener getListener() {
        return listener;
    }

    /**
     * The builder does not require any setter to be called. VideoContentView, however, needs the
     * activity and a non-null content, so those two must be set before build.
     */
    public static class Builder {

        private FragmentActivity fragmentActivity;
        private String content;
        private String quizTypeSpace;
        private String score;
        private ViewTreeObserver.OnGlobalLayoutListener listener;
        private MediaViewLoadListener mMediaViewLoadListener;
        private String mAudioCtrBarPluginPath;

        /**
         * 新增监听
         * @param listener OnGlobalLayoutListener
         * @return Builder
         */
        public Builder setListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
            this.listener = listener;
            return this;
        }
        /**
         *
         * @param fragmentActivity FragmentActivity
         * @return Builder
         */
        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            this.fragmentActivity = fragmentActivity;
            return this;
        }
        /**
         *
         * @param content 内容
         * @return Builder
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        /**
         *
         * @param quizTypeSpace 试题类型
         * @return Builder
         */
        public Builder setQuizTypeSpace(String quizTypeSpace) {
            this.quizTypeSpace = quizTypeSpace;
            return this;
        }

        /**
         *
         * @param score 分数
         * @return Builder
         */
        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        /**
         * 新增监听
         *
         * @param mediaViewLoadListener listener
         * @return Builder
         */
        public Builder setMediaViewLoadListener(MediaViewLoadListener mediaViewLoadListener) {
            this.mMediaViewLoadListener = mediaViewLoadListener;
            return this;
        }

        /**
         *
         * @param pluginPath 音频控制条插件路径
         * @return Builder
         */
        public Builder setAudioCtrBarPluginPath(String pluginPath) {
            this.mAudioCtrBarPluginPath = pluginPath;
            return this;
        }


        /**
         * Copies all seven fields, with unset ones as null. Listener objects and strings are
         * shared, not copied.
         */
        private void apply(VideoViewConfig viewConfig) {
            viewConfig.fragmentActivity = fragmentActivity;
            viewConfig.content = content;
            viewConfig.quizTypeSpace = quizTypeSpace;
            viewConfig.score = score;
            viewConfig.listener = listener;
            viewConfig.mMediaViewLoadListener = mMediaViewLoadListener;
            viewConfig.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
        }

        /**
         * Each call gives a new config, so the builder can be reused with changed values without
         * affecting configs already built.
         */
        public VideoViewConfig build() {
            VideoViewConfig quizConfig = new VideoViewConfig();
            apply(quizConfig);
            return quizConfig;
        }
    }

    /**
     * Null unless setMediaViewLoadListener was called.
     */
    public MediaViewLoadListener getMediaViewLoadListener() {
        return mMediaViewLoadListener;
    }

    /**
     * Null unless set, and handed on to the audio view's playback config unchanged.
     */
    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

}
