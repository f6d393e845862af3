package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether the user has turned off the ranking pop-up of a task.
 */
public class UserStudyTaskToalert {

    @JsonProperty("task_id")
    private String taskId;
    @JsonProperty("is_alert")
    private int isAlert;

    public String getTaskId() {
        return taskId;
    }

    public int getIsAlert() {
        return isAlert;
    }
}
