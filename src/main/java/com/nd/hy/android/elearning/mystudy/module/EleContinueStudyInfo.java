/*
 * Per-user learning summary mapped from JSON: totals for study days, study time, completed courses
 * and stars, plus a list of course entries and a type string. As a BaseModel it is stored one row
 * per user, keyed by userId. The course list is kept in a single items column through
 * CourseVos.ListConverter.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 持续学习详情
 */
public class EleContinueStudyInfo extends BaseModel{
    /**
     * Primitive ints, so a field absent from JSON or NULL in the database reads as 0.
     */
    @JsonProperty("total_study_day")
    private int totalStudyDay;
    @JsonProperty("total_study_time")
    private int totalStudyTime;
    @JsonProperty("total_complete_course")
    private int totalCompleteCourse;
    @JsonProperty("total_receive_star")
    private int totalReceiveStar;
    @JsonProperty("course_vos")
    private List<CourseVos> item;
    private String userId;
    @JsonProperty("type")
    private String type;


    public int getTotalStudyDay() {
        return totalStudyDay;
    }

    public void setTotalStudyDay(int totalStudyDay) {
        this.totalStudyDay = totalStudyDay;
    }

    public int getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(int totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public int getTotalCompleteCourse() {
        return totalCompleteCourse;
    }

    public void setTotalCompleteCourse(int totalCompleteCourse) {
        this.totalCompleteCourse = totalCompleteCourse;
    }

    public int getTotalReceiveStar() {
        return totalReceiveStar;
    }

    public void setTotalReceiveStar(int totalReceiveStar) {
        this.totalReceiveStar = totalReceiveStar;
    }

    public List<CourseVos> getItem() {
        return item;
    }

    public void setItem(List<CourseVos> item) {
        this.item = item;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
