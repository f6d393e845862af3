/*
 * Schedules download tasks inside an Android service. At most mMaxThreadCount tasks run on a
 * cached thread pool, and the rest wait in a queue. Waiting and paused states are saved on the
 * task, and events are broadcast through EventDispatcher. Calls arrive through the binder stub
 * that onBind returns, while task threads report back through the DownloadThreadListener
 * callbacks. mRunning, mWaiting and mAfterStop are shared by both paths and are changed under the
 * service's monitor. A delete, re-download or requeue asked for while a task runs is parked in
 * mAfterStop and its thread is paused; stopped then runs the parked action once the thread reports
 * a pause, completion or error.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import com.nd.sdp.ele.android.download.core.base.Config;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.IDownloadLogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.IDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDownloadTaskThread;
import com.nd.sdp.ele.android.download.core.service.thread.base.DownloadThreadListener;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务：按最大线程数运行任务，其余排队；状态存数据库，事件以广播发给 DownloadManager。
 * LOCAL 绑定本类（应用进程），REMOTE 绑定 Remote（独立进程）。
 */
public class DownloadService extends Service implements IDownloadServiceProxy, DownloadThreadListener {

    private static final String TAG = "DownloadService";

    /** The same service, declared in its own process. */
    public static class Remote extends DownloadService {
    }

    /**
     * Maps each task id to its thread in start order, so the last key is the most recently started
     * task, which startRightNow preempts.
     */
    private final Map<Long, AbsDownloadTaskThread> mRunning = new LinkedHashMap<>();
    /**
     * Task ids waiting for a free slot; startWaiting always takes from the head.
     */
    private final LinkedList<Long> mWaiting = new LinkedList<>();
    // Deletions and re-downloads asked for while the task runs; done once its thread stops.
    private final Map<Long, Runnable> mAfterStop = new HashMap<>();
    // A pending deletion, which finish keeps.
    private abstract class Deletion implements Runnable {
    }
    /**
     * Not final, because finish(true) shuts this pool down and replaces it.
     */
    private ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Bound that is checked only when starting tasks, so lowering it never pauses threads that are
     * already running.
     */
    private int mMaxThreadCount = Config.DEFAULT_MAX_DOWNLOAD_THREAD_COUNT;
    /**
     * Assigned in onCreate; every method that reads it assumes onCreate has run.
     */
    private ServicePrefCache mPrefs;

    // On a network change: pause everything when so set; else without Wi-Fi (when only Wi-Fi is
    // allowed) running tasks go back to waiting, and waiting tasks start once it is back.
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast arrives on the main thread while binder calls and task callbacks
            // change the same collections, hence the lock.
            synchronized (DownloadService.this) {
                if (mPrefs.isPauseOnNetworkChange()) {
                    pauseAll();
                } else if (!canDownload()) {
                    // Iterates over a copy so the map can change during the loop without breaking
                    // iteration.
                    for (long taskId : new ArrayList<>(mRunning.keySet())) {
                        // A delete or re-download that is already parked takes precedence over the
                        // requeue.
                        if (!mAfterStop.containsKey(taskId)) {
                            mAfterStop.put(taskId, queueAgain(taskId));
                        }
                        mRunning.get(taskId).pause();
                    }
                } else {
                    // The network is usable again, so queued tasks fill the free slots.
                    startWaiting();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.initConstants(this);
        // Sets up the database before any DownloadTaskDao call. A REMOTE service runs in its own
        // process, so it needs its own setup.
        FlowManager.init(new FlowConfig.Builder(this).build());
        FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);
        mPrefs = new ServicePrefCache(this);
        mPrefs.setFinished(false);
        // Restores a root directory saved by setRootDownloadDirectory after a restart; when none
        // was saved, Config keeps its value.
        if (mPrefs.getRootDownloadDirectory() != null) {
            Config.DOWNLOAD_ROOT_DIRECTORY = mPrefs.getRootDownloadDirectory();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Android 13 and later require an export flag. With not exported, other apps cannot send
        // to this receiver, but system connectivity broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mNetworkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mNetworkReceiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub that routes binder calls to this service's methods.
        return new DownloadServiceProvider.Stub(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mNetworkReceiver);
        // Stops threads and empties the queue, so no work continues after the service is
        // destroyed.
        finish(true);
        super.onDestroy();
    }

    // ---------------- settings ----------------

    @Override
    public void setRootDownloadDirectory(String rootPath) {
        // Written both to the static Config for current use and to the preferences, so that
        // onCreate can restore it.
        Config.DOWNLOAD_ROOT_DIRECTORY = rootPath;
        mPrefs.setRootDownloadDirectory(rootPath);
    }

    @Override
    public String getRootDownloadDirectory() {
        return Config.DOWNLOAD_ROOT_DIRECTORY;
    }

    @Override
    public String getBroadcastActionFilter() {
        return Constants.BROADCAST_ACTION;
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler handler) {
        RepositoryManager.getInstance().setDefaultHandler(handler);
    }

    @Override
    public void setRepositoryHandler(String repoName, AbsRepositoryHandler handler) {
        RepositoryManager.getInstance().setHandler(repoName, handler);
    }

    @Override
    public boolean hasRepositoryHandler(String repoName) {
        return RepositoryManager.getInstance().hasHandler(repoName);
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        DownloadThreadConfig.addDownloadThreadFactory(downloadThreadFactory);
    }

    @Override
    public void setLogger(IDownloadLogger logger) {
        Logger.init(logger);
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        mPrefs.setDownloadOnlyWifi(onlyWifi);
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        mPrefs.setPauseOnNetworkChange(pause);
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        mPrefs.setAnalyzeDNS(analyzeDNS);
    }

    @Override
    public void setCutInLineMode(boolean cutInLine) {
        mPrefs.setDownloadCutInLine(cutInLine);
    }

    @Override
    public synchronized int getDownloadingCount() {
        return mRunning.size();
    }

    @Override
    public synchronized int getWaitingCount() {
        return mWaiting.size();
    }

    @Override
    public synchronized void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        mMaxThreadCount = maxDownloadThreadCount;
        // Raising the limit starts queued tasks at once; lowering it affects only later starts.
        startWaiting();
    }

    // ---------------- tasks ----------------

    @Override
    public void add(long taskId) {
        // Only broadcasts the add event; the task is neither queued nor started.
        EventDispatcher.dispatchAdd(this, taskId);
    }

    @Override
    public void start(long taskId) {
        // The saved cut-in-line setting decides where a blocked task joins the queue: at the head
        // when set, at the tail otherwise.
        start(taskId, mPrefs.isCutInLineMode(), false);
    }

    @Override
    public void start(List<Long> taskIds) {
        for (long taskId : taskIds) {
            start(taskId);
        }
    }

    /**
     * Starts the task at once, pausing the task started last when every thread is busy; the paused
     * one waits at the head of the queue.
     */
    @Override
    public void startRightNow(long taskId) {
        start(taskId, true, true);
    }

    @Override
    public void startRightNow(List<Long> taskIds) {
        for (long taskId : taskIds) {
            startRightNow(taskId);
        }
    }

    /**
     * Picks one of three outcomes: preempt the last-started task (rightNow with every slot busy),
     * run at once (a slot is free), or queue and mark waiting. Example: with a maximum of 2 and
     * tasks 5 and 7 running, startRightNow(9) pauses 7, parks a requeue for it and runs 9, so
     * mRunning holds 3 entries until 7 stops.
     */
    private synchronized void start(long taskId, boolean cutInLine, boolean rightNow) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // Unknown, already running and completed tasks are ignored.
        if (task == null || mRunning.containsKey(taskId) || task.getStatus() == DownloadStatus.STATUS_COMPLETED) {
            return;
        }
        // Removed first, so a task is never both queued and running, nor queued twice.
        mWaiting.remove(taskId);
        // Preemption happens only when downloading is allowed; otherwise the task falls through to
        // the queue.
        if (rightNow && mRunning.size() >= mMaxThreadCount && canDownload()) {
            List<Long> running = new ArrayList<>(mRunning.keySet());
            long last = running.get(running.size() - 1);
            mRunning.get(last).pause();
            if (!mAfterStop.containsKey(last)) {
                mAfterStop.put(last, queueAgain(last));
            }
            run(task);
        } else if (mRunning.size() < mMaxThreadCount && canDownload()) {
            run(task);
        } else {
            // startRightNow always passes true here, so a blocked right-now task goes to the head.
            if (cutInLine) {
                mWaiting.addFirst(taskId);
            } else {
                mWaiting.addLast(taskId);
            }
            // Only the queued path saves a status; a running task's status is left to its thread.
            task.setStatus(DownloadStatus.STATUS_WAITING);
            task.save();
            EventDispatcher.dispatchWait(this, taskId);
        }
    }

    /**
     * Builds the action that stopped runs after a preempted or network-paused task halts. Unless
     * the task completed in the meantime, it goes back to the head of the queue as waiting, so it
     * is the next to resume.
     */
    private Runnable queueAgain(final long taskId) {
        return new Runnable() {
            @Override
            public void run() {
                DownloadTask task = DownloadTaskDao.getTask(taskId);
                if (task.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    return;
                }
                mWaiting.addFirst(taskId);
                task.setStatus(DownloadStatus.STATUS_WAITING);
                task.save();
                EventDispatcher.dispatchWait(DownloadService.this, taskId);
            }
        };
    }

    /**
     * Returns true when Wi-Fi-only is off; otherwise returns true only while the active network is
     * connected Wi-Fi. Example: Wi-Fi-only on with mobile data active gives false.
     */
    private boolean canDownload() {
        if (!mPrefs.isDownloadOnlyWifi()) {
            return true;
        }
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void run(DownloadTask task) {
        // Every caller holds the service lock and has already checked the slot count and the
        // network.
        AbsDownloadTaskThread thread = DownloadThreadConfig.createTaskThread(this, task, this);
        mRunning.put(task.getTaskId(), thread);
        mExecutor.execute(thread);
    }

    private synchronized void startWaiting() {
        // Fills free slots from the head of the queue until the queue is empty, the limit is
        // reached or downloading is blocked. Ids whose task no longer exists are dropped. Example:
        // maximum 3, one running, queue [4, 8, 2] starts 4 and 8 and leaves [2].
        while (mRunning.size() < mMaxThreadCount && !mWaiting.isEmpty() && canDownload()) {
            DownloadTask task = DownloadTaskDao.getTask(mWaiting.removeFirst());
            if (task != null) {
                run(task);
            }
        }
    }

    @Override
    public synchronized void pause(long taskId) {
        AbsDownloadTaskThread thread = mRunning.get(taskId);
        // A running task is only asked to pause; its saved status is left to the onPause callback.
        if (thread != null) {
            thread.pause();
            return;
        }
        mWaiting.remove(taskId);
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // A queued or idle task is marked paused here directly, unless it has already completed.
        if (task != null && task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            task.setStatus(DownloadStatus.STATUS_PAUSE);
            task.save();
            EventDispatcher.dispatchPause(this, taskId, DownloadStatus.STATUS_PAUSE);
        }
    }

    @Override
    public synchronized void pause(List<Long> taskIds) {
        for (long taskId : taskIds) {
            pause(taskId);
        }
    }

    @Override
    public synchronized void pauseAll() {
        // Iterates over a copy because pause removes ids from mWaiting during the loop.
        for (long taskId : new ArrayList<>(mWaiting)) {
            pause(taskId);
        }
        // Running threads are only asked to pause; mRunning shrinks later, as each thread reports
        // back through stopped.
        for (AbsDownloadTaskThread thread : mRunning.values()) {
            thread.pause();
        }
    }

    @Override
    public synchronized void reDownload(final long taskId) {
        // Once the task has stopped, deletes its files, clears its saved resources, broadcasts the
        // re-download and starts it again under the normal queue rules.
        whenStopped(taskId, new Runnable() {
            @Override
            public void run() {
                deleteFiles(taskId);
                DownloadTaskDao.clearResource(taskId);
                EventDispatcher.dispatchReDownload(DownloadService.this, taskId);
                start(taskId);
            }
        });
    }

    @Override
    public synchronized void reDownload(List<Long> taskIds) {
        for (long taskId : taskIds) {
            reDownload(taskId);
        }
    }

    @Override
    public synchronized void delete(final long taskId, final boolean deleteFile) {
        // Wrapped as a Deletion so that finish keeps it pending; with deleteFile false, only the
        // task record is removed.
        whenStopped(taskId, new Deletion() {
            @Override
            public void run() {
                if (deleteFile) {
                    deleteFiles(taskId);
                }
                DownloadTaskDao.deleteTask(taskId);
                EventDispatcher.dispatchDeleted(DownloadService.this, taskId);
            }
        });
    }

    @Override
    public synchronized void delete(List<Long> taskIds, boolean deleteFile) {
        for (long taskId : taskIds) {
            delete(taskId, deleteFile);
        }
    }

    /** Runs the action now, or after the task's running thread has stopped. */
    private void whenStopped(long taskId, Runnable action) {
        // Leaves the queue first, so a waiting task cannot start before the action runs.
        mWaiting.remove(taskId);
        AbsDownloadTaskThread thread = mRunning.get(taskId);
        if (thread != null) {
            // Overwrites any action already parked for this task, so the latest request wins; for
            // example, a later delete replaces a parked requeue.
            mAfterStop.put(taskId, action);
            thread.pause();
        } else {
            action.run();
        }
    }

    private void deleteFiles(long taskId) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task != null) {
            for (DownloadResource resource : task.getResources()) {
                // Each resource's delete thread runs inline on the calling thread, one after
                // another, not on the executor.
                DownloadThreadConfig.createDeleteResourceThread(resource).run();
            }
        }
    }

    @Override
    public synchronized void finish(boolean immediately) {
        // Pending requeues and re-downloads are dropped, so no task starts again after finish.
        for (Iterator<Runnable> actions = mAfterStop.values().iterator(); actions.hasNext(); ) {
            if (!(actions.next() instanceof Deletion)) {
                actions.remove();
            }
        }
        pauseAll();
        mWaiting.clear();
        if (immediately) {
            // With immediately set, the pool is interrupted and mRunning is emptied without
            // waiting for the threads to report back.
            mExecutor.shutdownNow();
            mRunning.clear();
            DownloadTaskDao.shutdownAllDownloadingTask();
            // A new pool lets the service run tasks again after an immediate finish.
            mExecutor = Executors.newCachedThreadPool();
        }
    }

    // ---------------- task thread events ----------------

    @Override
    public void onPrepared(DownloadTask task) {
        // Thread callbacks are forwarded as broadcasts; the three ending callbacks also free the
        // slot through stopped.
        EventDispatcher.dispatchPrepared(this, task.getTaskId());
    }

    @Override
    public void onStart(DownloadTask task) {
        EventDispatcher.dispatchStart(this, task.getTaskId(), task.getProgress());
    }

    @Override
    public void onProgress(DownloadTask task) {
        EventDispatcher.dispatchProgress(this, task.getTaskId(), task.getProgress());
    }

    @Override
    public void onSpeed(DownloadTask task, long bytesPerSecond) {
        EventDispatcher.dispatchSpeed(this, task.getTaskId(), bytesPerSecond);
    }

    @Override
    public void onComplete(DownloadTask task) {
        EventDispatcher.dispatchCompleted(this, task.getTaskId());
        stopped(task.getTaskId());
    }

    @Override
    public void onError(DownloadTask task, Throwable e) {
        // Logs the throwable, but the broadcast carries the task's own stored error text.
        Logger.getLogger().error(TAG, "task " + task.getTaskId() + " failed: " + e);
        EventDispatcher.dispatchError(this, task.getTaskId(), task.getError());
        stopped(task.getTaskId());
    }

    @Override
    public void onPause(DownloadTask task) {
        synchronized (this) {
            // When an action is parked, the status is left to that requeue, delete or re-download,
            // so no paused event is sent for a task that leaves the paused state at once.
            if (!mAfterStop.containsKey(task.getTaskId())) {
                task.setStatus(DownloadStatus.STATUS_PAUSE);
                task.save();
                EventDispatcher.dispatchPause(this, task.getTaskId(), DownloadStatus.STATUS_PAUSE);
            }
        }
        stopped(task.getTaskId());
    }

    /**
     * Common end for every thread: frees the slot, runs any parked action while still holding the
     * lock, then refills slots. Running the action first lets a requeued task take the head of the
     * queue before startWaiting looks at it.
     */
    private synchronized void stopped(long taskId) {
        mRunning.remove(taskId);
        Runnable action = mAfterStop.remove(taskId);
        if (action != null) {
            action.run();
        }
        startWaiting();
    }
}
