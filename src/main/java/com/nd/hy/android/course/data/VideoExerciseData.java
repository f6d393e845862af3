package com.nd.hy.android.course.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在作答的视频题目：所属课程与视频，以及已保存的作答
 */
public class VideoExerciseData {
    private String courseId;
    private String videoId;
    private final List<CourseAnswerInfo> answers = new ArrayList<>();

    public VideoExerciseData(String courseId, String videoId) {
        this.courseId = courseId;
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<CourseAnswerInfo> getAnswers() {
        return answers;
    }
}
