/*
 * Model of one day's study record on a task: Jackson fills it from the snake_case keys of a log
 * item, BaseModel lets DBFlow save it, and Serializable lets it be passed whole. Apart from the
 * local id, isWeekFinished is the only field with no JSON key, so the code that loads a page must
 * set it.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * 学习日志: one day of study on a task; isWeekFinished is copied from the page that brought it.
 */
public class StudyLog extends BaseModel implements Serializable {

    /**
     * Local key, kept apart from the server's own id, which lands in logId.
     */
    long id;
    /**
     * The JSON key id goes to this String field and not to the long id above, so the server's
     * string id and the local number never collide.
     */
    @JsonProperty("id")
    private String logId;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("study_date")
    private String studyDate;
    @JsonProperty("study_duration")
    private int studyDuration;
    /**
     * A float, so a value such as 1.5 keeps its fraction, while the int fields hold whole numbers
     * only.
     */
    @JsonProperty("user_course_hours")
    private float userCourseHours;
    @JsonProperty("daily_task_is_finish")
    private int dailyTaskIsFinish;
    @JsonProperty("has_study_task")
    private int hasStudyTask;
    /**
     * Has no JSON key: set it with setIsWeekFinished before saving, or it stays 0.
     */
    private int isWeekFinished;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public float getUserCourseHours() {
        return userCourseHours;
    }

    public void setUserCourseHours(float userCourseHours) {
        this.userCourseHours = userCourseHours;
    }

    public int getDailyTaskIsFinish() {
        return dailyTaskIsFinish;
    }

    public void setDailyTaskIsFinish(int dailyTaskIsFinish) {
        this.dailyTaskIsFinish = dailyTaskIsFinish;
    }

    public int getHasStudyTask() {
        return hasStudyTask;
    }

    public void setHasStudyTask(int hasStudyTask) {
        this.hasStudyTask = hasStudyTask;
    }

    public int getIsWeekFinished() {
        return isWeekFinished;
    }

    public void setIsWeekFinished(int isWeekFinished) {
        this.isWeekFinished = isWeekFinished;
    }
}
