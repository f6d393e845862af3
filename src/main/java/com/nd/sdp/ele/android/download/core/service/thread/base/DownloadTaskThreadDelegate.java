package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

/**
 * What a resource thread asks of and tells its task thread.
 */
public interface DownloadTaskThreadDelegate {

    /** True once the task was paused or deleted: the resource thread stops. */
    boolean isStopped();

    void onResourceProgress(DownloadResource resource, long downloadedSize);
}
