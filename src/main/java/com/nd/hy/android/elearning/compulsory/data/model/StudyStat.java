/*
 * Holds a user's study statistics for one project: studied course count, study days and total
 * study minutes. Jackson fills it from JSON using the snake_case names, and DBFlow stores it as a
 * content-provider model. Its four provider URIs all return CONTENT_URI, so delete, insert, update
 * and query share one path built from the compulsory authority and NAME.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * StudyStat Model 实体
 */
public class StudyStat extends BaseProviderModel<StudyStat> implements Serializable {

    public static final String NAME = "StudyStat";

    /**
     * Built once when the class loads, so CompulsoryBase.getAuthority() must already return the
     * right authority the first time StudyStat is touched.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);
    //region 字段
    long did;
    @JsonProperty("study_course")
    private int studyCourse;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("study_days")
    private int studyDays;
    @JsonProperty("total_study_minutes")
    private int totalStudyMinutes;
    @JsonProperty("user_id")
    private long userId;

    //endregion

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public int getStudyCourse() {
        return studyCourse;
    }

    public void setStudyCourse(int studyCourse) {
        this.studyCourse = studyCourse;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getStudyDays() {
        return studyDays;
    }

    public void setStudyDays(int studyDays) {
        this.studyDays = studyDays;
    }

    public int getTotalStudyMinutes() {
        return totalStudyMinutes;
    }

    public void setTotalStudyMinutes(int totalStudyMinutes) {
        this.totalStudyMinutes = totalStudyMinutes;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public Uri getDeleteUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getInsertUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getUpdateUri() {
        return CONTENT_URI;
    }

    @Override
    public Uri getQueryUri() {
        return CONTENT_URI;
    }

}
