/*
 * Builds a download task and its resource repositories step by step, then stores them in the
 * database. The setters fill a single DownloadTask and collect repositories, each returning the
 * builder so calls can be chained. create then either returns a matching existing task found
 * through the duplicate checker, or saves the new task and all its repositories in one
 * transaction, so a failure leaves none of them stored.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建下载任务：任务及其资源地址一起存入数据库
 */
public class TaskCreator {

    /**
     * Finds an existing task that the new one would repeat: the tasks matching getConditions are
     * offered to isDuplicated, and the first accepted one is returned instead of a new task.
     */
    public interface DuplicateChecker {
        List<SQLCondition> getConditions();

        /**
         * Receives the unsaved task being built and one stored task; returning true makes create
         * return the stored one.
         */
        boolean isDuplicated(DownloadTask newDownloadTask, DownloadTask oldDownloadTask);
    }

    /**
     * Each builder owns one task object, and create returns this same object when no duplicate is
     * accepted.
     */
    private final DownloadTask mTask = new DownloadTask();
    private final List<ResourceRepository> mRepositories = new ArrayList<>();
    private DuplicateChecker mDuplicateChecker;
    /**
     * Only stored and exposed through isStartDirectly; create does not read it.
     */
    private boolean mStartDirectly;

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        mTask.setTitle(title);
        return this;
    }

    public TaskCreator setDescription(String description) {
        mTask.setDescription(description);
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        mTask.setExtraData(extraData);
        return this;
    }

    public TaskCreator addRepository(String name, String uri, String extraData) {
        mRepositories.add(new ResourceRepository(name, uri, extraData));
        return this;
    }

    public TaskCreator setDuplicateChecker(DuplicateChecker duplicateChecker) {
        mDuplicateChecker = duplicateChecker;
        return this;
    }

    public TaskCreator setStartDirectly(boolean startDirectly) {
        mStartDirectly = startDirectly;
        return this;
    }

    public boolean isStartDirectly() {
        return mStartDirectly;
    }

    public DownloadTask create() {
        if (mDuplicateChecker != null) {
            List<SQLCondition> conditions = mDuplicateChecker.getConditions();
            List<DownloadTask> oldTasks = DownloadTaskDao.getTasksByConditions(
                    conditions == null ? null : conditions.toArray(new SQLCondition[conditions.size()]));
            // Old tasks are tried in query order and the first accepted one wins; if none is
            // accepted, a new task is saved.
            for (DownloadTask oldTask : oldTasks) {
                if (mDuplicateChecker.isDuplicated(mTask, oldTask)) {
                    return oldTask;
                }
            }
        }

        // A new task starts undefined with an unknown size, whatever was set on it before create.
        mTask.setStatus(DownloadStatus.STATUS_UNDEFINED);
        mTask.setFileSize(DownloadTask.UNKNOWN_SIZE);
        DatabaseWrapper wrapper = FlowManager.getDatabase(DownloadDatabase.NAME).getWritableDatabase();
        wrapper.beginTransaction();
        try {
            mTask.save();
            // The task is saved first, so each repository points at a stored task when it is
            // saved.
            for (ResourceRepository repository : mRepositories) {
                repository.setDownloadTask(mTask);
                repository.save();
            }
            // Without this mark, endTransaction rolls back every save made inside the try block.
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
        return mTask;
    }
}
