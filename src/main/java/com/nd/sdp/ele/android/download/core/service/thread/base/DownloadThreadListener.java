package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * What a task thread tells the download service. onComplete, onError and onPause end the thread.
 */
public interface DownloadThreadListener {

    void onPrepared(DownloadTask task);

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task);

    void onSpeed(DownloadTask task, long bytesPerSecond);

    void onComplete(DownloadTask task);

    void onError(DownloadTask task, Throwable e);

    void onPause(DownloadTask task);
}
