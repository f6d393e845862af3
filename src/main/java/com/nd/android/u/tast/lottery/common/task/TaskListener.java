package com.nd.android.u.tast.lottery.common.task;

/**
 * Told when a GenericTask starts and ends (on the main thread).
 */
public interface TaskListener {
    void onPreExecute(GenericTask task);

    void onPostExecute(GenericTask task, TaskResult result);
}
