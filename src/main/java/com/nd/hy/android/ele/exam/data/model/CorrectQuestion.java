/*
 * Mutable pair of a question id and free text content, with a getter and setter for each.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 纠错：一道题的改判
 */
public class CorrectQuestion {

    private String questionId;
    private String content;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
