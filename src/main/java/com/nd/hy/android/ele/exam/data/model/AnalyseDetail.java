/*
 * Read-only holder with no setters, so its fields can only be filled by reflection, such as JSON
 * mapping.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 题目解析（非 QTI）：按题目 id 对应，带题目（含标准答案与解析）、用户答案与判分
 */
public class AnalyseDetail implements Serializable {

    private String questionId;
    private Question question;
    private AnswerInfo answer;
    private int questionAnswerStatus;
    /**
     * A double, so a partial score such as 2.5 keeps its fraction.
     */
    private double userScore;

    public String getQuestionId() {
        return questionId;
    }

    public Question getQuestion() {
        return question;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public double getUserScore() {
        return userScore;
    }
}
