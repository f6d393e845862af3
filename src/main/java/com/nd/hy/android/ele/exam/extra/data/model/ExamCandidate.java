/*
 * Holds an enrollment result: the creation time as a string, an opinion text and an enroll type
 * code, all read-only.
 */
package com.nd.hy.android.ele.exam.extra.data.model;

/**
 * 考生（报名结果）
 */
public class ExamCandidate {

    private String createTime;
    private String opinion;
    private int userEnrollType;

    public String getCreateTime() {
        return createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public int getUserEnrollType() {
        return userEnrollType;
    }
}
