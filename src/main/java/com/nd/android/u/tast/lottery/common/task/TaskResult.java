package com.nd.android.u.tast.lottery.common.task;

/**
 * The outcome of a GenericTask.
 */
public enum TaskResult {
    OK,
    FAILED
}
