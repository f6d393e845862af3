/*
 * Keeps one running download per URL in mInfos, starts a DownloadThread for each new task and acts
 * as that thread's dispatcher. Each worker notification first updates the task's state under the
 * manager's lock, then posts a Bundle to the main thread, where it is sent as an EventBus event.
 * Completion and cancellation remove the task, so findTask only sees active downloads. A single
 * OnPreCompleteListener runs on the download thread after the file is finished and before the
 * pre-complete event is posted.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.commons.bus.EventBus;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理：每个地址一个下载线程，下载各阶段以 EventBus 事件 download.ACTION_* 在主线程通知，
 * 数据为 Bundle（addition_info、downloaded_size、total_size、error_msg）。
 */
public final class DownloadManager implements DownloadDispatcher {
    /**
     * Subscribers match on these exact strings.
     */
    public static final String ACTION_START = "download.ACTION_START";
    public static final String ACTION_DOWNING = "download.ACTION_DOWNING";
    public static final String ACTION_CANCEL = "download.ACTION_CANCEL";
    public static final String ACTION_PRE_COMPELETE = "download.ACTION_PRE_COMPELETE";
    public static final String ACTION_COMPELETED = "download.ACTION_COMPELETED";

    /** 下载完成后、完成通知前在下载线程上执行的工作（如安装） */
    public interface OnPreCompleteListener {
        void onPreComplete(DownloadInfo info);
    }

    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Keyed by URL and guarded by this object's monitor; every access goes through a synchronized
     * method.
     */
    private final Map<String, DownloadInfo> mInfos = new HashMap<>();
    /**
     * Bound to the main looper, so every bus event is delivered on the UI thread whatever thread
     * reported it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is held; each setOnPreCompleteListener call replaces the previous one.
     */
    private OnPreCompleteListener mPreCompleteListener;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private DownloadManager() {
    }

    public void setOnPreCompleteListener(OnPreCompleteListener listener) {
        mPreCompleteListener = listener;
    }

    @Override
    public Context getContext() {
        return AppContextUtils.getContext();
    }

    /** 添加下载任务；同一地址正在下载时不重复添加 */
    public synchronized void addTask(String url, String filePath, String fileName, Map<String, String> additionInfo) {
        // A second request for a URL already in progress is ignored, even with a different path or
        // extra info.
        if (mInfos.containsKey(url)) {
            return;
        }
        DownloadInfo info = new DownloadInfo(url, filePath, fileName);
        info.setAdditionInfo(additionInfo);
        info.mState = DownloadInfo.STATE_READY;
        info.mDownloadDispatcher = this;
        info.mDownloadThread = new DownloadThread(this, url, filePath, fileName);
        // The entry is in the map before the thread starts, so the thread's first notification
        // finds it and passes the identity check in update.
        mInfos.put(url, info);
        info.mDownloadThread.start();
    }

    /** 正在进行的下载任务，没有时为 null */
    public synchronized DownloadInfo findTask(String url) {
        return mInfos.get(url);
    }

    /** 停止并清除所有下载任务 */
    public synchronized void cleanAll() {
        // Flags each task and interrupts its thread. Clearing the map then makes update ignore any
        // notification these threads still send, so no further events follow.
        for (DownloadInfo info : mInfos.values()) {
            info.mCancelFromOutside = true;
            info.mDownloadThread.interrupt();
        }
        mInfos.clear();
    }

    private synchronized DownloadInfo update(AbstractDownloadWorker worker, int state, boolean remove) {
        DownloadInfo info = mInfos.get(worker.getURL());
        // A notification for a URL no longer tracked, or from a worker other than the thread
        // recorded for that URL, returns null, and post then drops it.
        if (info == null || info.mDownloadThread != worker) {
            return null;
        }
        if (remove) {
            mInfos.remove(worker.getURL());
        }
        // State is still set on a removed entry, so callers holding it see the final state.
        info.mState = state;
        return info;
    }

    private void post(final String action, DownloadInfo info, long downloadedSize, long totalSize, String error) {
        if (info == null) {
            return;
        }
        // The Bundle is filled on the calling thread; only the bus post is deferred to the main
        // thread.
        final Bundle bundle = new Bundle();
        bundle.putString("addition_info", info.getAdditionInfoStr());
        bundle.putLong("downloaded_size", downloadedSize);
        bundle.putLong("total_size", totalSize);
        bundle.putString("error_msg", error);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.postEvent(action, bundle);
            }
        });
    }

    @Override
    public void notifyWhenDownloadStart(AbstractDownloadWorker worker, long downloadedSize) {
        post(ACTION_START, update(worker, DownloadInfo.STATE_DOWNING, false), downloadedSize, 0, null);
    }

    @Override
    public void notifyPreDownloading(AbstractDownloadWorker worker, long downloadedSize, long totalSize) {
        // Progress before and during the transfer both publish ACTION_DOWNING.
        post(ACTION_DOWNING, update(worker, DownloadInfo.STATE_DOWNING, false), downloadedSize, totalSize, null);
    }

    @Override
    public void notifyWhenDownloading(AbstractDownloadWorker worker, long downloadedSize, long totalSize) {
        post(ACTION_DOWNING, update(worker, DownloadInfo.STATE_DOWNING, false), downloadedSize, totalSize, null);
    }

    @Override
    public void notifyPreDownloadComplete(AbstractDownloadWorker worker, long totalSize) {
        DownloadInfo info = update(worker, DownloadInfo.STATE_PRE_COMPLETE, false);
        // The listener runs synchronously on the download thread before ACTION_PRE_COMPELETE is
        // posted, so slow work here delays that event.
        if (info != null && mPreCompleteListener != null) {
            mPreCompleteListener.onPreComplete(info);
        }
        // Both sizes are totalSize because the file is complete.
        post(ACTION_PRE_COMPELETE, info, totalSize, totalSize, null);
    }

    @Override
    public void notifyWhenDownloadCompleted(AbstractDownloadWorker worker, long totalSize) {
        // Removing the entry on completion, as on cancel, lets the same URL be added again later.
        post(ACTION_COMPELETED, update(worker, DownloadInfo.STATE_COMPLETED, true), totalSize, totalSize, null);
    }

    @Override
    public void notifyWhenDownloadCancel(AbstractDownloadWorker worker, long downloadedSize, long totalSize, String error) {
        post(ACTION_CANCEL, update(worker, DownloadInfo.STATE_STOP, true), downloadedSize, totalSize, error);
    }
}
