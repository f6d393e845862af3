/*
 * Mutable, serializable record of one user's enrollment: its time as a string, the opinion text
 * and the enrollment type.
 */
package com.nd.hy.android.ele.exam.data.model;

import java.io.Serializable;

/**
 * 用户报名信息
 */
public class EnrollInfo implements Serializable {

    /**
     * Kept as a string; no parsing or time zone handling happens here.
     */
    private String createTime;
    private String opinion;
    private int userEnrollType;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public int getUserEnrollType() {
        return userEnrollType;
    }

    public void setUserEnrollType(int userEnrollType) {
        this.userEnrollType = userEnrollType;
    }
}
