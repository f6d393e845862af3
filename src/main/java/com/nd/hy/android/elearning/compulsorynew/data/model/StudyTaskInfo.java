/*
 * Holds one study task record as received from JSON, with snake_case keys mapped onto fields by
 * Jackson annotations, including a nested TaskDetailInfo under "task_vo". Besides the mapped
 * fields it keeps did and taskType, which have no JSON key annotation, and getElearningStudyType
 * turns taskType into a short label. Like StudyStat, it is a DBFlow provider model whose four URI
 * methods all return one CONTENT_URI built from the authority and NAME.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * 任务集合信息模型
 */
public class StudyTaskInfo extends BaseProviderModel<StudyTaskInfo> implements Serializable {
    public static final String NAME = "StudyTaskInfo";
    /**
     * This is evaluated when the class is initialized, so CompulsoryBase must supply the authority
     * before the class is first used.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);

    @JsonProperty("study_minutes")
    private int studyMinutes;//学习用时(分钟)

    /**
     * beginStudyTime, finishTime and lastStudyTime are kept as the raw strings received; nothing
     * here parses them, so any format checks belong to the code that reads them.
     */
    @JsonProperty("begin_study_time")
    private String beginStudyTime;
    @JsonProperty("day_or_week_study_duration")
    private int dayOrWeekStudyDuration;
    /**
     * rankNum starts at -1, so a payload without rank_num leaves -1 rather than 0, which lets
     * callers tell an absent rank from a rank of zero.
     */
    @JsonProperty("rank_num")
    private int rankNum = -1;//成绩页面超过了百分之几多少用户的排名
    @JsonProperty("user_course_hours")
    private float userCourseHours;
    @JsonProperty("unfinish_daily_task_count")
    private int unfinishDailyTaskCount;
    long did;
    /**
     * getElearningStudyType reads taskType, not this field, so setting type alone does not change
     * that label.
     */
    @JsonProperty("type")
    private int type; //1普通课程 2日常练习 3自学课程 4已学课程
    @JsonProperty("finish_exam_count")
    private int finsihExamCount;//已完成考试
    @JsonProperty("finish_time")
    private String finishTime;//完成时间

    @JsonProperty("is_finish")
    private int isFinish;
    @JsonProperty("last_study_time")
    private String lastStudyTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("study_duration")
    private int studyDuration;
    @JsonProperty("task_id")
    private String taskId;
    /**
     * studyTaskid takes the JSON key "id" while taskId takes "task_id", so the record carries two
     * separate identifiers that must not be confused when matching records.
     */
    @JsonProperty("id")
    private String studyTaskid;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("finish_percent")
    private float finishPercent;
    @JsonProperty("finish_course_count")
    private int finishCourseCount;


    /**
     * 对应TaskDetailInfo
     */
    @JsonProperty("task_vo")
    private TaskDetailInfo taskDetailInfo;

    /**
     * This is set only through setTaskType and has no JSON key annotation; getElearningStudyType
     * reads it.
     */
    int taskType;


    public int getStudyMinutes() {
        return studyMinutes;
    }

    public void setStudyMinutes(int studyMinutes) {
        this.studyMinutes = studyMinutes;
    }

    public int getDayOrWeekStudyDuration() {
        return dayOrWeekStudyDuration;
    }

    public void setDayOrWeekStudyDuration(int dayOrWeekStudyDuration) {
        this.dayOrWeekStudyDuration = dayOrWeekStudyDuration;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getElearningStudyType()
    {
        // The empty string is returned for every taskType other than 3 and 4. For example,
        // taskType 3 gives "learning", 4 gives "learned" and 1 gives "".
        String studyType="";
        if(taskType == 3)
        {
            studyType = "learning";
        }
        else if(taskType == 4)
        {
            studyType = "learned";
        }
        return studyType;
    }

    public String getBeginStudyTime() {
        return beginStudyTime;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setBeginStudyTime(String beginStudyTime) {
        this.beginStudyTime = beginStudyTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public int getUnfinishDailyTaskCount() {
        return unfinishDailyTaskCount;
    }

    public void setUnfinishDailyTaskCount(int unfinishDailyTaskCount) {
        this.unfinishDailyTaskCount = unfinishDailyTaskCount;
    }

    public TaskDetailInfo getTaskDetailInfo() {
        return taskDetailInfo;
    }

    /**
     * Java serialization of this object includes this nested value, so a non-null TaskDetailInfo
     * must itself be Serializable or writing the object fails.
     */
    public void setTaskDetailInfo(TaskDetailInfo taskDetailInfo) {
        this.taskDetailInfo = taskDetailInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(String lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getStudyTaskid() {
        return studyTaskid;
    }

    public void setStudyTaskid(String studyTaskid) {
        this.studyTaskid = studyTaskid;
    }

    public int getFinsihExamCount() {
        return finsihExamCount;
    }

    public void setFinsihExamCount(int finsihExamCount) {
        this.finsihExamCount = finsihExamCount;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public float getFinishPercent() {
        return finishPercent;
    }

    public void setFinishPercent(float finishPercent) {
        this.finishPercent = finishPercent;
    }

    public int getFinishCourseCount() {
        return finishCourseCount;
    }

    public void setFinishCourseCount(int finishCourseCount) {
        this.finishCourseCount = finishCourseCount;
    }

    /**
     * All four provider operations share CONTENT_URI, as in StudyStat.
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
