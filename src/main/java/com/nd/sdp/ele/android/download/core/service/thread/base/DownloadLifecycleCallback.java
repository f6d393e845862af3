/*
 * Package-private callbacks for the stages of a download; only onDownload may throw a checked
 * exception.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

interface DownloadLifecycleCallback {
    void onPrepare();

    void onDownload() throws Exception;

    void onComplete();

    void onError(Throwable e);
}
