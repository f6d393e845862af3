/*
 * Serializable link between one question, the second of the video where it appears, and its answer
 * state.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * 视频中的一道题：题目 id、出现在视频的第几秒（duration）与答题状态（0 未作答，1 已作答）
 */
public class VideoWordRelation implements Serializable {
    private String questionId;
    /**
     * Used as the grouping key: relations with equal values become one VideoQuestion.
     */
    private int duration;
    /**
     * CoursePlayerProvider counts any non-zero value as answered.
     */
    private int questionAnswerStatus;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.questionAnswerStatus = questionAnswerStatus;
    }
}
