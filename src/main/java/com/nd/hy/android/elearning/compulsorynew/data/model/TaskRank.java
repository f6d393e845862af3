/*
 * Carries one ranking row in two ways: as parsed from the ranking responses, through the JSON
 * names on userId, userName, rankNum and studyTime, and as stored through DBFlow by
 * TaskRank_Adapter. The fields without JSON names have setters that tag the row with its project,
 * login user, task, date type, rank type, own-row flag and update time. That lets rows of
 * different rankings share one table. did is reached directly by the adapter rather than through
 * accessors.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 排行榜的一行: a user's rank and study time. The rows of the all-task ranking carry taskId "-1"
 * with their date and rank type, a task's ranking carries its task id, and the user's own row isSelf.
 */
public class TaskRank extends BaseModel implements Serializable {

    /**
     * Package access lets TaskRank_Adapter read and write did directly. It is the table's
     * auto-increment key and stays 0 until the adapter writes the generated id back, and the
     * adapter's exists treats 0 as never saved.
     */
    long did;
    private int projectId;
    /**
     * The login user the row was stored for, kept apart from userId, which is the ranked user from
     * the response.
     */
    private long loginUserId;
    private String taskId;
    private int dateType;
    private int rankType;
    /**
     * Stored as the integer 1 or 0. On loading, only 1 becomes true.
     */
    private boolean isSelf;
    private String updateTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("rank_num")
    private int rankNum;
    @JsonProperty("study_time")
    private float studyTime;

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * The accessor is getIsSelf rather than isSelf, and the adapter calls it under this name.
     */
    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public float getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(float studyTime) {
        this.studyTime = studyTime;
    }
}
