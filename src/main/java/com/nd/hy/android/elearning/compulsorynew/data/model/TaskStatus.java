/*
 * Holds the status integer from the task-status response. Jackson fills the annotated private
 * field, and the value is read through getStatus.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 学习任务初始化状态 of the user.
 */
public class TaskStatus {

    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
