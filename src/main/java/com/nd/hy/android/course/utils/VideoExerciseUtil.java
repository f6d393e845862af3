package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.data.VideoExerciseData;

import java.util.List;

/**
 * 视频中的题目：打开作答页时记下题目数据，作答返回时存入（同一课程）
 */
public final class VideoExerciseUtil {

    private static VideoExerciseData sVideoExerciseData;

    private VideoExerciseUtil() {
    }

    public static VideoExerciseData getVideoExerciseData() {
        return sVideoExerciseData;
    }

    public static void setVideoExerciseData(VideoExerciseData videoExerciseData) {
        sVideoExerciseData = videoExerciseData;
    }

    public static void saveAnswer(List<CourseAnswerInfo> answers, String courseId) {
        if (sVideoExerciseData != null && answers != null && courseId != null
                && courseId.equals(sVideoExerciseData.getCourseId())) {
            sVideoExerciseData.getAnswers().addAll(answers);
        }
    }
}
