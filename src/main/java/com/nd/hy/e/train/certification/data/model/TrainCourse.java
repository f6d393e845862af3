/*
 * Course entry of a training plan, read from JSON through Jackson's JsonProperty names and stored
 * through DBFlow's BaseModel by TrainCourse_Adapter. Only ten fields reach the database table;
 * progress, experience type and the selection flag stay on the object, so a row loaded back from
 * the table has them at their defaults.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 培训课程
 *
 */
public class TrainCourse extends BaseModel implements Serializable {
    /**
     * 培训课程id
     */
    @JsonProperty("id")
    private String trainCourseId;

    /**
     * 培训计划id
     */
    @JsonProperty("train_id")
    private String trainId;

    /**
     * 课程ID
     */
    @JsonProperty("course_id")
    private String courseId;

    /**
     * 课程类型 必修或选修，0=必修,1=选修
     */
    @JsonProperty("course_type")
    private int courseType;

    /**
     * 课程标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 课程封面，剧照
     */
    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;

    /**
     * 课程封面 路径
     */
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    /**
     * 课程介绍
     */
    @JsonProperty("summary")
    private String summary;

    /**
     * 学时
     */
    @JsonProperty("hour")
    private double hour;

    /**
     * 已完成学时
     */
    @JsonProperty("finish_hour")
    private double finishHour;

    /**
     * 课程当前进度
     */
    @JsonProperty("progress")
    private int progress;

    /**
     * 是否是体验选修
     */
    @JsonProperty("experience_type")
    private int experienceType;

    /**
     * Progress is not among the adapter's columns, so it comes only from JSON or this setter and
     * is 0 on an object loaded from the table.
     */
    @SuppressWarnings("unused")
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 体验课与已购课
     * @param experienceType
     */
    @SuppressWarnings("unused")
    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public int getExperienceType() {
        return experienceType;
    }

    /**
     * True only for the value 1; 0 and any other number count as false.
     */
    public boolean isExperienceType() {
        return experienceType == 1;
    }

    /**
     * Primary key of the TrainCourse table; models with equal ids match the same row in
     * TrainCourse_Adapter.exists.
     */
    public String getTrainCourseId() {
        return trainCourseId;
    }

    @SuppressWarnings("unused")
    public void setTrainCourseId(String trainCourseId) {
        this.trainCourseId = trainCourseId;
    }

    @SuppressWarnings("unused")
    public String getTrainId() {
        return trainId;
    }

    @SuppressWarnings("unused")
    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getCourseId() {
        return courseId;
    }

    @SuppressWarnings("unused")
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    @SuppressWarnings("unused")
    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unused")
    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("unused")
    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }

    @SuppressWarnings("unused")
    public void setFrontCoverObjectId(String frontCoverObjectId) {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    @SuppressWarnings("unused")
    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getSummary() {
        return summary;
    }

    @SuppressWarnings("unused")
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Stored as a REAL column; reads back as 0 when the column is missing or NULL.
     */
    public double getHour() {
        return hour;
    }

    @SuppressWarnings("unused")
    public void setHour(double hour) {
        this.hour = hour;
    }

    @SuppressWarnings("unused")
    public double getFinishHour() {
        return finishHour;
    }

    /**
     * Called by TrainCourse_Adapter.loadFromCursor, which passes 0 when the column is missing or
     * NULL.
     */
    public void setFinishHour(double finishHour) {
        this.finishHour = finishHour;
    }

    /**
     * Only 0 counts as required, so any other course type, not just 1, reads as elective; a NULL
     * courseType loaded from the table also becomes 0 and so reads as required.
     */
    public boolean isRequire() {
        return courseType == 0;
    }

    /**
     * Has no JsonProperty annotation and no table column; it starts false and changes only through
     * setSelected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
