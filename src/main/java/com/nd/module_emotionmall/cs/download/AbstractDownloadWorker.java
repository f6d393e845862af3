/*
 * Contract for one download job. It supplies where to fetch and store the file, its progress and
 * its retry limit, opens the connection, and reports start, progress, completion and cancellation.
 */
package com.nd.module_emotionmall.cs.download;

import java.net.HttpURLConnection;

/**
 * 下载工作者：建立连接、断点续传写入临时文件，并把各阶段通知调度者
 */
public interface AbstractDownloadWorker {
    int getIdentification();

    String getURL();

    String getFilePath();

    String getFileName();

    float getDownloadProgress();

    String getTmpPostfix();

    int getMaxConnectionRetryCounts();

    void preDownloadStart();

    HttpURLConnection getConnection(String specialURL);

    void startDownload();

    /**
     * These callbacks take the worker's id, while DownloadDispatcher's matching notify methods
     * take the worker itself.
     */
    void onDownloadStart(int id, long downloadedSize);

    void preDownloadWorking(int id, long downloadedSize, long totalSize);

    void onDownloadWorking(int id, long downloadedSize, long totalSize);

    void preDownloadComplete(int id, long totalSize);

    void onDownloadCompleted(int id, long totalSize);

    void onDownloadCancel(int id, long downloadedSize, long totalSize, String error);
}
