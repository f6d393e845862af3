/*
 * Holds the project, task and user ids of one task detail record, read from JSON under the
 * annotated keys and stored as a row through BaseModel.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * 任务详情, kept per project, task and user.
 */
public class TaskDetailInfo extends BaseModel implements Serializable {

    /**
     * Local row key, package-private so the adapter can set it; it stays 0 until an insert fills
     * it.
     */
    long did;
    @JsonProperty("project_id")
    private int projectId;
    @JsonProperty("task_id")
    private String taskId;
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
