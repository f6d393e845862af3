package com.nd.android.u.tast.lottery.common.task;

import android.os.AsyncTask;

/**
 * A background task of the lottery screens that tells its listener when it starts and ends;
 * message carries an error code for the listener ("-1": no network).
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {
    public String message;
    private TaskListener mListener;

    public void setListener(TaskListener listener) {
        mListener = listener;
    }

    public String getMessage() {
        return message;
    }

    protected abstract TaskResult _doInBackground(TaskParams... params);

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreExecute(this);
        }
    }

    @Override
    protected TaskResult doInBackground(TaskParams... params) {
        return _doInBackground(params);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        if (mListener != null) {
            mListener.onPostExecute(this, result);
        }
    }
}
