/*
 * Jackson-bound holder for the single "status" key of a task-status response; unknown keys are
 * skipped, and a missing key leaves status at 0.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ERP 自拍任务状态：1 为已完成待领取积分
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTaskStatus {
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
