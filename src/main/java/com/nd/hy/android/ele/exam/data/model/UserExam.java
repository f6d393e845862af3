/*
 * Holds a user's session in one exam: the exam id, the session id, a status code and the answer
 * data. The ids and the data have setters, but status has only a getter.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 用户的一个考试场次
 */
public class UserExam implements Serializable {

    private String examId;
    private String sessionId;
    private int status;
    /**
     * Null until set or mapped, so readers of scores or papers must check it first.
     */
    private UserExamData userExamData;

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

    public int getStatus() {
        return status;
    }

    public UserExamData getUserExamData() {
        return userExamData;
    }

    public void setUserExamData(UserExamData userExamData) {
        this.userExamData = userExamData;
    }
}
