/*
 * Receives events for download tasks identified by id. Besides the id, the events carry a progress
 * value, a speed in bytes per second, the pause status, or an error description.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 下载事件监听，回调都在主线程
 */
public interface DownloadListener {

    void onAdd(long taskId);

    void onWait(long taskId);

    void onPrepared(long taskId);

    void onStart(long taskId, int progress);

    void onProgress(long taskId, int progress);

    void onSpeed(long taskId, long bytesPerSecond);

    void onPause(long taskId, DownloadStatus status);

    void onComplete(long taskId);

    void onError(long taskId, ErrorType errorType);

    void onDeleted(long taskId);

    void onReDownload(long taskId);
}
