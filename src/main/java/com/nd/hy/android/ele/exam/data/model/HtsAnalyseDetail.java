/*
 * Holds only the question id of one analysis entry, read through its getter.
 */
package com.nd.hy.android.ele.exam.data.model;

/**
 * 题目解析（/v1/exams/.../questions）
 */
public class HtsAnalyseDetail {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
