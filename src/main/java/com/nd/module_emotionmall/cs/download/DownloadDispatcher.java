/*
 * Receives a download worker's lifecycle notifications, each carrying the worker and its byte
 * counts. DownloadManager implements it and turns them into bus events.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;

/**
 * 下载调度者：接收下载工作者各阶段的通知
 */
public interface DownloadDispatcher {
    /**
     * DownloadManager returns the application context here, which the emotion installer uses for
     * its database write and broadcast.
     */
    Context getContext();

    void notifyWhenDownloadStart(AbstractDownloadWorker worker, long downloadedSize);

    void notifyPreDownloading(AbstractDownloadWorker worker, long downloadedSize, long totalSize);

    void notifyWhenDownloading(AbstractDownloadWorker worker, long downloadedSize, long totalSize);

    /** 在下载线程上调用：文件已完整，可在此做安装等耗时工作 */
    void notifyPreDownloadComplete(AbstractDownloadWorker worker, long totalSize);

    void notifyWhenDownloadCompleted(AbstractDownloadWorker worker, long totalSize);

    /**
     * error is passed on as error_msg in DownloadManager's cancel event.
     */
    void notifyWhenDownloadCancel(AbstractDownloadWorker worker, long downloadedSize, long totalSize, String error);
}
