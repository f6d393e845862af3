/*
 * Runs the download of one resource as a fixed sequence: onPrepare marks it downloading, then the
 * subclass's onDownload runs. After onDownload the status becomes paused, completed or error, and
 * each status is saved on the resource. Failures are caught and kept for the caller to read
 * instead of being thrown.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.logger.Logger;

/**
 * 下载一个资源。子类在 onDownload 中完成实际下载，状态由这里保存。
 */
public abstract class AbsDownloadResourceThread implements Runnable, DownloadLifecycleCallback {

    private static final String TAG = "AbsDownloadResourceThread";

    protected final Context mContext;
    protected final DownloadResource mResource;
    protected final DownloadTaskThreadDelegate mDelegate;
    /**
     * The error is cleared at the start of each run and set by onError, so after run() returns it
     * tells whether that run failed.
     */
    private Throwable mError;

    public AbsDownloadResourceThread(Context context, DownloadResource resource, DownloadTaskThreadDelegate delegate) {
        mContext = context;
        mResource = resource;
        mDelegate = delegate;
    }

    public DownloadResource getResource() {
        return mResource;
    }

    /** The failure of the last run, or null. */
    public Throwable getError() {
        return mError;
    }

    @Override
    public final void run() {
        mError = null;
        onPrepare();
        try {
            onDownload();
            // If the delegate stopped, the resource is saved as paused even when onDownload
            // returned normally, so a partial file is never marked complete.
            if (mDelegate.isStopped()) {
                mResource.setStatus(DownloadStatus.STATUS_PAUSE);
                mResource.save();
            } else {
                onComplete();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onPrepare() {
        mResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mResource.save();
    }

    @Override
    public void onComplete() {
        mResource.setProgress(100);
        mResource.setStatus(DownloadStatus.STATUS_COMPLETED);
        mResource.save();
    }

    @Override
    public void onError(Throwable e) {
        Logger.getLogger().error(TAG, mResource.getUri() + " failed: " + e);
        mError = e;
        mResource.setStatus(DownloadStatus.STATUS_ERROR);
        mResource.save();
    }
}
