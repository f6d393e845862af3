/*
 * Adds only the video id to the course, user, progress data and row id inherited from
 * CourseResProgress.
 */
package com.nd.hy.android.elearning.course.data.model;

/**
 * 视频的学习进度，video_id 列为视频 id
 */
public class CourseVideoProgress extends CourseResProgress {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
