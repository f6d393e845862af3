/*
 * Read access to a repository's stored fields, plus a setter that attaches the repository to its
 * download task.
 */
package com.nd.sdp.ele.android.download.core.data.model.column;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * 资源地址的字段
 */
public interface IRepositoryColumn {

    long getRepositoryId();

    String getName();

    String getUri();

    boolean isConsume();

    String getExtraData();

    DownloadTask getDownloadTask();

    void setDownloadTask(DownloadTask downloadTask);
}
