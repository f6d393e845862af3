/*
 * Records whether one question, identified by id, version and position, is marked for a user in an
 * exam session, stored as a DBFlow model. Only the mark flag carries state beyond that identity;
 * unlike AnswerInfo it has no Jackson annotations and is not Serializable.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 用户在答题卡上标记的题目；存于 ExamData 库的 AnswerMarkInfo 表
 */
public class AnswerMarkInfo extends BaseModel {

    private long primaryId;
    private String questionId;
    private int questionVersion;
    /**
     * An int position stored next to questionId and questionVersion; the model does not check that
     * they agree.
     */
    private int questionIndex;
    private String examId;
    private String sessionId;
    private String userId;
    private boolean mark;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionVersion() {
        return questionVersion;
    }

    public void setQuestionVersion(int questionVersion) {
        this.questionVersion = questionVersion;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named get rather than is, like AnswerInfo.getSubmitted; the column it maps to is mark in
     * AnswerMarkInfo_Table.
     */
    public boolean getMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
