/*
 * Static data-access helpers for the download store, each running DBFlow queries against
 * DownloadTask and DownloadResource rows. Tasks are read by id, by exact extraData, or by
 * caller-supplied conditions. clearResource and the pause methods modify the loaded models and
 * write them back inside one transaction on the writable wrapper of the DownloadDatabase.NAME
 * database. Both delete helpers re-read the task by id before deleting, so DownloadTask.delete()
 * runs on a freshly loaded object. The last three queries look for other resources, excluding a
 * given id, that share a local path or a completed md5.
 */
package com.nd.sdp.ele.android.download.core.data.loader;

import android.support.annotation.Nullable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class DownloadTaskDao {

    /**
     * Private constructor, since every member here is static.
     */
    private DownloadTaskDao() {
    }

    /**
     * Returns the task whose _id equals taskId, or null from querySingle when no row matches.
     */
    public static DownloadTask getTask(@Nullable long taskId) {
        return SQLite.select(new IProperty[0]).from(DownloadTask.class)
                .where(DownloadTask_Table._id.eq(taskId))
                .querySingle();
    }

    /**
     * A null filter returns every task; otherwise only tasks whose extraData equals the filter
     * exactly are returned.
     */
    public static List<DownloadTask> getTasks(@Nullable String extraDataFilter) {
        if (extraDataFilter == null) {
            return SQLite.select(new IProperty[0]).from(DownloadTask.class)
                    .queryList();
        } else {
            return SQLite.select(new IProperty[0]).from(DownloadTask.class)
                    .where(DownloadTask_Table.extraData.eq(extraDataFilter))
                    .queryList();
        }
    }

    /**
     * Calling with no arguments passes an empty array, not null, so it takes the where branch;
     * only an explicit null reaches the unfiltered query.
     */
    public static List<DownloadTask> getTasksByConditions(@Nullable SQLCondition... conditions) {
        if (conditions == null) {
            return SQLite.select(new IProperty[0]).from(DownloadTask.class)
                    .queryList();
        } else {
            return SQLite.select(new IProperty[0]).from(DownloadTask.class)
                    .where(conditions)
                    .queryList();
        }
    }

    //---------------------------------------------------resource---------------------------------------------------
    public static void clearResource(@Nullable long taskId) {
        // Returns a task to its not-yet-downloaded state. Both lists are loaded through the lazy
        // getters on DownloadTask before the transaction begins. An unknown taskId does nothing.
        DownloadTask downloadTask = getTask(taskId);
        if (downloadTask != null) {
            List<ResourceRepository> repositories = downloadTask.getRepositories();
            List<DownloadResource> resources = downloadTask.getResources();

            // Every save and delete below shares one wrapper. endTransaction() sits in finally so it runs even
            // when a step throws, and setTransactionSuccessful() is reached only when no step threw.
            DatabaseWrapper wrapper = FlowManager.getDatabase(DownloadDatabase.NAME).getWritableDatabase();
            wrapper.beginTransaction();
            try {
                // Task reset: status undefined, progress 0, and fileSize set to UNKNOWN_SIZE so
                // the size is no longer treated as known.
                downloadTask.setStatus(DownloadStatus.STATUS_UNDEFINED);
                downloadTask.setProgress(0);
                downloadTask.setFileSize(DownloadTask.UNKNOWN_SIZE);
                downloadTask.save();

                // Repositories are kept as rows; only their consume flag is cleared and saved.
                for (ResourceRepository repository : repositories) {
                    repository.setConsume(false);
                    repository.save();
                }
                for (DownloadResource resource : resources) {
                    //resources that belong to a repository are deleted, the others are reset
                    if (resource.getRepository() != null) {
                        resource.delete();
                    } else {
                        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                        // Clearing localPath means containsOtherResource and
                        // containsOtherCompleteResource no longer match this row by its old path.
                        resource.setLocalPath(null);
                        resource.setProgress(0);
                        resource.save();
                    }
                }
                wrapper.setTransactionSuccessful();
            } finally {
                wrapper.endTransaction();
            }
        }
    }

    /**
     * Re-selects the row so delete() runs on a DownloadTask loaded from the database; an id with
     * no row is ignored.
     */
    public static void deleteTask(long taskId) {
        DownloadTask task = new Select().from(DownloadTask.class)
                .where(DownloadTask_Table._id.eq(taskId))
                .querySingle();
        if (task != null) {
            task.delete();
        }
    }

    /**
     * Only the id of the given object is used, so its unsaved field values play no part; null is
     * ignored.
     */
    public static void deleteTask(DownloadTask downloadTask) {
        if (downloadTask != null) {
            deleteTask(downloadTask.getTaskId());
        }
    }

    /**
     * pause all running tasks for common
     */
    public static void pauseAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE);
    }

    /**
     * pause all running tasks for shutdown application
     */
    public static void shutdownAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE_FOR_SHUTDOWN);
    }

    /**
     * Shared body of both public pause methods; the passed status is what running items are
     * switched to. Tasks that are not running are left alone, and their resources are not examined
     * even if one of them is marked running.
     */
    private static void pauseAllDownloadingTask(DownloadStatus downloadStatus) {
        DatabaseWrapper wrapper = FlowManager.getDatabase(DownloadDatabase.NAME).getWritableDatabase();
        wrapper.beginTransaction();
        try {
            List<DownloadTask> result = getTasks(null);
            for (DownloadTask downloadTask : result) {
                //pause the downloading task
                if (downloadTask.getStatus().isRunning()) {
                    downloadTask.setStatus(downloadStatus);
                    downloadTask.update();

                    //pause the downloading resource
                    List<DownloadResource> resources = downloadTask.getResources();
                    for (DownloadResource resource : resources) {
                        // Within a running task, a resource changes only if it is itself running;
                        // resources in other states keep their status.
                        if (resource.getStatus().isRunning()) {
                            resource.setStatus(downloadStatus);
                            resource.update();
                        }
                    }
                }
            }
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    /**
     * True when any resource row other than resId uses the same localPath. For example, with rows
     * 5 and 9 on one path, calling with resId 5 finds row 9 and returns true.
     */
    public static boolean containsOtherResource(long resId, String resLocalPath) {
        return SQLite.select(new IProperty[0]).from(DownloadResource.class)
                .where(DownloadResource_Table._id.notEq(resId),
                        DownloadResource_Table.localPath.eq(resLocalPath))
                .hasData();
    }

    /**
     * Same check as containsOtherResource, but only rows whose status is STATUS_COMPLETED count.
     */
    public static boolean containsOtherCompleteResource(long resId, String resLocalPath) {
        return SQLite.select(new IProperty[0]).from(DownloadResource.class)
                .where(DownloadResource_Table._id.notEq(resId),
                        DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.localPath.eq(resLocalPath))
                .hasData();
    }

    /**
     * md5 must be non-null because it is lower-cased before comparing, so stored values match only
     * if they were saved in lower case. Returns one matching completed resource or null.
     */
    public static DownloadResource getOtherCompleteResourceWithMd5(long resId, String md5) {
        return SQLite.select(new IProperty[0]).from(DownloadResource.class)
                .where(DownloadResource_Table._id.notEq(resId),
                        DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.md5.eq(md5.toLowerCase()))
                .querySingle();
    }

}
