/*
 * Carries study totals for one user and project, filled from JSON through Jackson's snake_case key
 * annotations and stored locally through the DBFlow provider model base. All four provider URIs
 * resolve to one CONTENT_URI built from the authority and NAME, so inserts, updates, deletes and
 * queries reach the same path. Column binding and row loading for these fields go through
 * StudyStat_Adapter.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 本地统计模型
 */
public class StudyStat extends BaseProviderModel<StudyStat> implements Serializable {
    /**
     * The local row key is package-private so StudyStat_Adapter can assign it after an insert and
     * read it for lookups; it carries no JSON key annotation and stays 0 until it is set.
     */
    long did;
    @JsonProperty("study_course")
    private int studyCourse; //已完成课程个数
    @JsonProperty("project_id")
    private int projectId; //项目ID
    @JsonProperty("study_days")
    private int studyDays; //已学习天数
    @JsonProperty("total_study_minutes")
    private int totalStudyMinutes; //学习总时长（分钟）
    @JsonProperty("user_id")
    private long userId; //用户ID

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

    public static final String NAME = "StudyStat";
    /**
     * This is built during class initialization, so CompulsoryBase.getAuthority() must already
     * return the authority the first time StudyStat is used; NAME also gives the adapter its table
     * name.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    /**
     * Delete, insert, update and query all return the same CONTENT_URI, so a change here moves
     * only one operation to a different path.
     */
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
