package com.nd.android.u.tast.lottery.common.task;

/**
 * A TaskListener that does nothing; override what is needed.
 */
public class TaskAdapter implements TaskListener {
    @Override
    public void onPreExecute(GenericTask task) {
    }

    @Override
    public void onPostExecute(GenericTask task, TaskResult result) {
    }
}
