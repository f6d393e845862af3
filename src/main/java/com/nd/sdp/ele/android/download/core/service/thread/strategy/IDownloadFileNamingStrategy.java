/*
 * Rules for the local path of a downloaded resource: getFilePath picks the path, and when
 * isRenameOnConflict is true, onConflict supplies another path for a path that is already taken.
 */
package com.nd.sdp.ele.android.download.core.service.thread.strategy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

/**
 * 下载文件的本地路径规则
 */
public interface IDownloadFileNamingStrategy {

    String getFilePath(DownloadResource downloadResource);

    boolean isRenameOnConflict();

    String onConflict(@NonNull String absolutelyFilePath);
}
