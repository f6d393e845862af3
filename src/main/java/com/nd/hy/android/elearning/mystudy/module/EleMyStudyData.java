/*
 * Carries the user's study statistics as Jackson reads them from JSON keys such as total_study_day
 * and total_complete_course, ignoring unknown keys. It extends DBFlow's BaseModel so the object
 * can be saved locally. userId carries no @JsonProperty and is set through its setter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 我的学习统计数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudyData extends BaseModel {

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("total_study_day")
    private Integer totalStudyDay;

    @JsonProperty("total_complete_course")
    private Integer totalCompleteCourse;

    @JsonProperty("total_study_time")
    private Integer totalStudyTime;

    /**
     * Rank is kept as a String, not a number, so no arithmetic is done on it here.
     */
    @JsonProperty("rank")
    private String rank;

    private String userId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getTotalStudyDay() {
        return totalStudyDay;
    }

    public void setTotalStudyDay(Integer totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public Integer getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public void setTotalCompleteCourse(Integer totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public Integer getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(Integer totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
