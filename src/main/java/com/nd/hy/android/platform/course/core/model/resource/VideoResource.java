/*
 * Serializable payload for one video, returned by StudyClientApi.getVideoResource.
 * CoursePlayerProvider.startVideo reads it to build the video's questions and document pages.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * 视频资源：视频 id、标题，视频文字（其中的题目）与配套文档（每页对应的视频秒数）
 */
public class VideoResource implements Serializable {
    private String videoId;
    private String title;
    /**
     * May be null; CoursePlayerProvider then registers an empty question list.
     */
    private VideoWord videoWord;
    /**
     * One entry per document page, in page order; null gives an empty document.
     */
    private long[] documentPageTimes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoWord getVideoWord() {
        return videoWord;
    }

    public void setVideoWord(VideoWord videoWord) {
        this.videoWord = videoWord;
    }

    public long[] getDocumentPageTimes() {
        return documentPageTimes;
    }

    public void setDocumentPageTimes(long[] documentPageTimes) {
        this.documentPageTimes = documentPageTimes;
    }
}
