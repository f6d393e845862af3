/*
 * Lists the states a task or resource can be in, with checks that group them. The two pause states
 * both count as paused, so isPause does not tell a shutdown pause from an ordinary one.
 */
package com.nd.sdp.ele.android.download.core.data.model;

/**
 * 任务及资源的下载状态，按名字存入数据库
 */
public enum DownloadStatus {
    STATUS_UNDEFINED,
    STATUS_WAITING,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_SHUTDOWN,
    STATUS_COMPLETED,
    STATUS_ERROR;

    public boolean isPreparing() {
        return this == STATUS_PREPARING;
    }

    public boolean isDownloading() {
        return this == STATUS_DOWNLOADING;
    }

    public boolean isWaiting() {
        return this == STATUS_WAITING;
    }

    public boolean isPause() {
        return this == STATUS_PAUSE || this == STATUS_PAUSE_FOR_SHUTDOWN;
    }

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    /**
     * Waiting, preparing and downloading all hold a place in the service's queue.
     */
    public boolean isRunning() {
        // Undefined, the two pause states, completed and error are the states that are not
        // running.
        return isWaiting() || isPreparing() || isDownloading();
    }
}
