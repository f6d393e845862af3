/*
 * Holds only the question id of one graded answer, read-only.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 一道题的判分结果
 */
public class AnswerResultInfo {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
