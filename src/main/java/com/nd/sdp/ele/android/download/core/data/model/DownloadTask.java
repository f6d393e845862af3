/*
 * Persistent model of one download task, holding its scalar fields and two lists of child rows
 * linked by the task's _id. The repository and resource lists load lazily from the database on
 * first access. The status checks delegate to the stored DownloadStatus. delete() fills both lists
 * before handing off to BaseModel.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.ITaskColumn;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class DownloadTask extends BaseModel implements ITaskColumn, Serializable {

    /**
     * clearResource sets fileSize to this value when it resets a task.
     */
    public static final long UNKNOWN_SIZE = -2L;

    long _id;

    String title;

    String description;

    long fileSize;

    int progress;

    String error;

    DownloadStatus status;

    String extraData;

    List<ResourceRepository> resourceRepositories;

    List<DownloadResource> downloadResources;

    public long getTaskId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * The cached list is reused only when it is non-empty; a null or empty list is queried again
     * on every call. So a task with no repositories hits the database each time, and an empty list
     * passed to the setter does not stick.
     */
    public List<ResourceRepository> getRepositories() {
        if (resourceRepositories == null || resourceRepositories.isEmpty()) {
            resourceRepositories = SQLite.select(new IProperty[0]).from(ResourceRepository.class)
                    .where(ResourceRepository_Table.task.eq(_id))
                    .queryList();
        }
        return resourceRepositories;
    }

    public void setResourceRepositories(List<ResourceRepository> resourceRepositories) {
        this.resourceRepositories = resourceRepositories;
    }

    /**
     * Same caching rule as getRepositories, filtered on DownloadResource.task equal to this task's
     * _id.
     */
    public List<DownloadResource> getResources() {
        if (downloadResources == null || downloadResources.isEmpty()) {
            downloadResources = SQLite.select(new IProperty[0]).from(DownloadResource.class)
                    .where(DownloadResource_Table.task.eq(_id))
                    .queryList();
        }
        return downloadResources;
    }

    public void setDownloadResources(List<DownloadResource> downloadResources) {
        this.downloadResources = downloadResources;
    }

    /**
     * Each status check delegates to status, so status must be set before any of them is called.
     */
    public boolean isPreparing() {
        return status.isPreparing();
    }

    public boolean isDownloading() {
        return status.isDownloading();
    }

    public boolean isWaiting() {
        return status.isWaiting();
    }

    public boolean isPause() {
        return status.isPause();
    }

    public boolean isCompleted() {
        return status.isCompleted();
    }

    public boolean isError() {
        return status.isError();
    }

    public boolean isRunning() {
        return status.isRunning();
    }

    @Override
    public void delete() {
        //load related data if not loaded yet
        getRepositories();
        getResources();

        // Runs after both lists are filled, so the base delete sees the task's children as they
        // are stored.
        super.delete();
    }

}
