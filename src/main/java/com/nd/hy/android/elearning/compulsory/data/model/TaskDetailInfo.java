/*
 * Plain Serializable holder of the ids that name one task, read from JSON; unlike the stored
 * models it has no local key and does not extend BaseModel.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 任务详情 (the task_vo of a study task).
 */
public class TaskDetailInfo implements Serializable {

    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("task_id")
    private String taskId;
    /**
     * user_id is a long here as in StudyLog, while project_id is an int.
     */
    @JsonProperty("user_id")
    private long userId;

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
}
