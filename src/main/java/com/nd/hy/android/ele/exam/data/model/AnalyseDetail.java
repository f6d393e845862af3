package com.nd.hy.android.ele.exam.data.model;

/**
 * 题目解析（非 QTI）：按题目 id 对应
 */
public class AnalyseDetail {

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
