/*
 * Holds one saved answer: the question id, the answer as a string and an int result;
 * VideoExerciseData collects these in its answers list.
 */
package com.nd.hy.android.course.data;

/**
 * 视频中题目的作答（测评组件的 ON_SAVE_VIDEO_EXERCISE_ANSWER 事件带回）
 */
public class CourseAnswerInfo {
    private String questionId;
    private String answer;
    private int result;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
