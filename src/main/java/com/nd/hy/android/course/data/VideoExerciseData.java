/*
 * Tracks the question being answered in a video: the course, the resource type and uuid, the video
 * and word ids, and the answers saved so far. The identity fields are null until set.
 */
package com.nd.hy.android.course.data;

import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在作答的视频题目：所属课程、资源、视频与视频文字，以及已保存的作答
 */
public class VideoExerciseData {
    private String courseId;
    /**
     * Uses the same ResourceType enum that CourseRepositoryHandler switches on.
     */
    private ResourceType resourcesType;
    private String resourceUuid;
    private String videoId;
    private String wordId;
    /**
     * The list is created empty and never replaced. getAnswers returns this live list, so answers
     * are added and cleared through it rather than through a setter.
     */
    private final List<CourseAnswerInfo> answers = new ArrayList<>();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public ResourceType getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(ResourceType resourcesType) {
        this.resourcesType = resourcesType;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public List<CourseAnswerInfo> getAnswers() {
        return answers;
    }
}
