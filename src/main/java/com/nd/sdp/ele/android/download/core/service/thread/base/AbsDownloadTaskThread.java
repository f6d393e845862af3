/*
 * Downloads a whole DownloadTask on the calling thread. First it resolves each repository that has
 * not been consumed into saved resources. Then it runs a resource thread for each resource that is
 * not complete, one after another. The class acts as the delegate of those resource threads: it
 * holds the stop flag they poll, and it turns their byte counts into a task speed and a task
 * percentage. The listener gets prepared, then start, progress and speed, and finally exactly one
 * of complete, error or pause.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;
import android.os.SystemClock;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载一个任务：先把未解析的资源地址变成资源，再逐个下载资源，并汇总进度。
 */
public abstract class AbsDownloadTaskThread implements Runnable, DownloadLifecycleCallback, DownloadTaskThreadDelegate {

    protected final Context mContext;
    protected final DownloadTask mTask;
    protected final DownloadThreadListener mListener;
    /**
     * The field is volatile because pause is called from another thread while run loops on this
     * one.
     */
    private volatile boolean mStopped;
    /**
     * Holds the bytes downloaded in this run for each resource id; completed resources are entered
     * at their full size.
     */
    private final Map<Long, Long> mDownloaded = new HashMap<>();
    /**
     * The bytes counted since mSpeedSince; both fields reset each time a speed is reported.
     */
    private long mSpeedBytes;
    private long mSpeedSince = SystemClock.elapsedRealtime();

    public AbsDownloadTaskThread(Context context, DownloadTask task, DownloadThreadListener listener) {
        mContext = context;
        mTask = task;
        mListener = listener;
    }

    public DownloadTask getTask() {
        return mTask;
    }

    /** Stops the download after the current block; the listener then gets onPause. */
    public void pause() {
        mStopped = true;
    }

    @Override
    public boolean isStopped() {
        return mStopped;
    }

    @Override
    public final void run() {
        onPrepare();
        try {
            onDownload();
            if (mStopped) {
                mListener.onPause(mTask);
            } else {
                onComplete();
            }
        } catch (Throwable e) {
            if (mStopped) {
                mListener.onPause(mTask);
            } else {
                onError(e);
            }
        }
    }

    @Override
    public void onPrepare() {
        mTask.setStatus(DownloadStatus.STATUS_PREPARING);
        mTask.setError(null);
        mTask.save();
        mListener.onPrepared(mTask);
    }

    @Override
    public void onDownload() throws Exception {
        // Each repository not yet consumed is resolved to its resources once.
        for (ResourceRepository repository : mTask.getRepositories()) {
            // The consume flag is saved, so each repository is resolved only once, even across
            // restarts of the task.
            if (!repository.isConsume()) {
                AbsRepositoryHandler.ResourceCreator creator = RepositoryManager.getInstance().query(repository);
                for (DownloadResource resource : creator.getResources()) {
                    resource.setRepository(repository);
                    resource.setDownloadTask(mTask);
                    // Only resources without a status get UNDEFINED; a status the handler has
                    // already set is kept.
                    if (resource.getStatus() == null) {
                        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                    }
                    resource.save();
                }
                repository.setConsume(true);
                repository.save();
            }
        }
        mTask.setDownloadResources(null);
        List<DownloadResource> resources = mTask.getResources();
        // A task whose repositories produced no resources fails with EXCEPTION_NO_RESOURCE.
        if (resources.isEmpty()) {
            throw new DownloadException(Constants.EXCEPTION_NO_RESOURCE);
        }

        mTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mTask.save();
        mListener.onStart(mTask);
        // The stop flag is also checked between resources, so a pause never starts the next
        // resource.
        for (DownloadResource resource : resources) {
            if (mStopped) {
                return;
            }
            // Completed resources are skipped, but their full size is counted so that the
            // aggregate progress includes them.
            if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                mDownloaded.put(resource.getResourceId(), resource.getFileSize());
                continue;
            }
            AbsDownloadResourceThread thread = DownloadThreadConfig.createResourceThread(mContext, resource, this);
            // The resource thread runs directly on this thread, so the resources download one at a
            // time.
            thread.run();
            if (thread.getError() != null) {
                // The first failing resource fails the task, and the rest are not attempted. A
                // null message becomes the text "null".
                throw new DownloadException(String.valueOf(thread.getError().getMessage()));
            }
        }
    }

    @Override
    public void onComplete() {
        long size = 0;
        for (DownloadResource resource : mTask.getResources()) {
            // Unknown sizes (negative) count as 0 in the task total.
            size += Math.max(resource.getFileSize(), 0);
        }
        mTask.setFileSize(size);
        mTask.setProgress(100);
        mTask.setStatus(DownloadStatus.STATUS_COMPLETED);
        mTask.save();
        mListener.onComplete(mTask);
    }

    @Override
    public void onError(Throwable e) {
        mTask.setStatus(DownloadStatus.STATUS_ERROR);
        // Falls back to toString when the exception has no message, so the saved error is never
        // null.
        mTask.setError(e.getMessage() != null ? e.getMessage() : e.toString());
        mTask.save();
        mListener.onError(mTask, e);
    }

    /**
     * Task progress is the downloaded share of all resource bytes once every size is known, else
     * the mean of the resources' progress.
     */
    @Override
    public void onResourceProgress(DownloadResource resource, long downloadedSize) {
        // put returns the previous count, so only the increase is added: 4000 before and 6000 now
        // adds 2000.
        Long before = mDownloaded.put(resource.getResourceId(), downloadedSize);
        mSpeedBytes += downloadedSize - (before == null ? 0 : before);
        long now = SystemClock.elapsedRealtime();
        // Speed is reported at most once per second, as bytes per second over the window: 300000
        // bytes in 1500 ms gives 200000.
        if (now - mSpeedSince >= 1000) {
            mListener.onSpeed(mTask, mSpeedBytes * 1000 / (now - mSpeedSince));
            mSpeedBytes = 0;
            mSpeedSince = now;
        }

        List<DownloadResource> resources = mTask.getResources();
        long total = 0;
        long done = 0;
        int percentSum = 0;
        for (DownloadResource each : resources) {
            Long downloaded = mDownloaded.get(each.getResourceId());
            // The size of the reporting resource comes from the object passed in, which holds the
            // size just set by its thread, rather than from the list entry.
            long size = each.getResourceId() == resource.getResourceId() ? resource.getFileSize() : each.getFileSize();
            // A single unknown size sets total to -1 for good, which switches the whole
            // calculation to the mean-percentage fallback.
            if (size <= 0) {
                total = -1;
            } else if (total >= 0) {
                total += size;
            }
            done += downloaded == null ? 0 : downloaded;
            percentSum += size > 0 && downloaded != null ? (int) (downloaded * 100 / size) : 0;
        }
        // With sizes 1000 and 3000 and 500 + 1500 bytes done, the progress is 2000 * 100 / 4000 =
        // 50. If one size is unknown and the other resource is at 50%, the unknown one counts as 0
        // and the progress is (50 + 0) / 2 = 25.
        int progress = total > 0 ? (int) (done * 100 / total) : percentSum / resources.size();
        // Saves and notifies only when the integer percent changes, not on every buffer.
        if (progress != mTask.getProgress()) {
            mTask.setProgress(progress);
            mTask.save();
            mListener.onProgress(mTask);
        }
    }
}
