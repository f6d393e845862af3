/*
 * Read-only view of a download task's stored fields, including its status as a DownloadStatus and
 * an error text.
 */
package com.nd.sdp.ele.android.download.core.data.model.column;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 下载任务的字段
 */
public interface ITaskColumn {

    long getTaskId();

    String getTitle();

    String getDescription();

    long getFileSize();

    int getProgress();

    String getError();

    DownloadStatus getStatus();

    String getExtraData();
}
