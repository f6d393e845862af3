/*
 * Holds one user's study task in a project. It carries durations, finished exam and course counts,
 * course hours, progress percent, rank, and start, last and finish times as strings, plus a nested
 * TaskDetailInfo. Jackson fills it from JSON using the snake_case names, and DBFlow stores it as a
 * content-provider model. Two fields, did and taskType, have no JSON name. getElearningStudyType
 * turns taskType into a text label. All four provider URIs return the same CONTENT_URI.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.io.Serializable;

/**
 * StudyTaskInfo Model 实体
 */
public class StudyTaskInfo extends BaseProviderModel<StudyTaskInfo> implements Serializable {

    public static final String NAME="StudyTaskInfo";

    /**
     * Built once when the class loads from CompulsoryBase.getAuthority() and NAME; every provider
     * operation on this model uses it.
     */
    public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", CompulsoryBase.getAuthority(), NAME);
    /**
     * 任务Id
     */
    @JsonProperty("task_id")
    private String taskId;
    /**
     * JSON "id" goes to studyTaskid while "task_id" goes to taskId, so the two identifiers are
     * separate fields and must not be swapped.
     */
    @JsonProperty("id")
    private String studyTaskid;
    /**
     * 学习时长
     */
    @JsonProperty("study_duration")
    private int studyDuration;

    /**
     * 通过考试数量
     */
    @JsonProperty("finish_exam_count")
    private int finsihExamCount;

    /**
     * 项目Id
     */
    @JsonProperty("project_id")
    private int projectId;
    /**
     * 用户Id
     */
    @JsonProperty("user_id")
    private long userId;


    /**
     * 最后学习时间
     */
    @JsonProperty("last_study_time")
    private String lastStudyTime;


    /**
     * 用户完成课时
     */
    @JsonProperty("user_course_hours")
    private float userCourseHours;

    /**
     * 开始学习时间
     */
    @JsonProperty("begin_study_time")
    private String beginStudyTime;
    /**
     * 是否完成标记
     */
    @JsonProperty("is_finish")
    private int isFinish;
    /**
     * did has package access and no JSON mapping, so an object parsed from JSON keeps 0 here until
     * code in this package sets it.
     */
    long did;

    /**
     * 当天或本周学习时长
     */
    @JsonProperty("day_or_week_study_duration")
    private int dayOrWeekStudyDuration;


    /**
     * The nested "task_vo" object is parsed into a TaskDetailInfo; if the JSON has no such key,
     * the field stays null and callers of getTaskDetailInfo must allow for that.
     */
    @JsonProperty("task_vo")
    private TaskDetailInfo taskDetailInfo;

    @JsonProperty("unfinish_daily_task_count")
    private int unfinishDailyTaskCount;


    /**
     * Starts at -1, so an object whose JSON has no "rank_num" keeps -1 instead of 0. This lets
     * callers tell an unranked task from a real rank.
     */
    @JsonProperty("rank_num")
    private int rankNum = -1;

    @JsonProperty("type")
    private int type;

    @JsonProperty("study_minutes")
    private int studyMinutes;

    @JsonProperty("finish_time")
    private String finishTime;

    @JsonProperty("finish_course_count")
    private int finishCourseCount;

    /**
     * A float, so fractional progress values from the JSON are kept rather than truncated.
     */
    @JsonProperty("finish_percent")
    private float finishPercent;

    /**
     * 任务类型-3->学习任务
     * 任务类型-4->完成任务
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

    /**
     * Maps taskType 3 to "learning" and 4 to "finished". Any other value, including the default 0,
     * gives an empty string, never null.
     */
    public String getElearningStudyType(){
        String type="";
        if(taskType==3){
            type="learning";
        }else if(taskType==4){
            type="finished";
        }
        return type;
    }

    public String getBeginStudyTime() {
        return beginStudyTime;
    }

    /**
     * taskType has no JSON name, so it changes only through this setter or through direct access
     * from code in the same package.
     */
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
