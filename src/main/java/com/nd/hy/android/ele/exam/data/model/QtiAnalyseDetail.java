/*
 * Holds the analysis of one QTI question: the item and the user's answer are untyped Objects that
 * callers must inspect or cast, beside a status code, the user's score and the seconds spent.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * QTI 题目解析：题目内容（item）、用户答案与判分
 */
public class QtiAnalyseDetail {

    private String id;
    private Object item;
    private Object qtiAnswer;
    private int questionAnswerStatus;
    private double userScore;
    private int costSeconds;

    public String getId() {
        return id;
    }

    public Object getItem() {
        return item;
    }

    public Object getQtiAnswer() {
        return qtiAnswer;
    }

    public int getQuestionAnswerStatus() {
        return questionAnswerStatus;
    }

    public double getUserScore() {
        return userScore;
    }

    public int getCostSeconds() {
        return costSeconds;
    }
}
