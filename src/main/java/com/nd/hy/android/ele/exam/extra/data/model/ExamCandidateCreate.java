/*
 * Enrollment request body that holds only the numeric id of the user to enroll.
 */
package com.nd.hy.android.ele.exam.extra.data.model;

/**
 * 报名请求体
 */
public class ExamCandidateCreate {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
