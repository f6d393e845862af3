/*
 * Stores one downloadable file as a DBFlow model row: its URI, local path, size, content type,
 * progress, status, checksum and extra data. It also holds a link to the owning task and,
 * optionally, to the repository it came from. Both links are kept as foreign key containers, and
 * the getters turn a container back into a model on each call.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;

/**
 * 一个要下载的文件。由资源地址生成时属于该地址，都属于一个任务。
 */
public class DownloadResource extends BaseModel implements Serializable {

    /**
     * Row id, read through getResourceId; zero on a newly built object.
     */
    long _id;

    String uri;

    String localPath;

    String title;

    long fileSize;

    String contentType;

    int progress;

    /**
     * Null on an object from the no-argument constructor; the three-argument constructor starts it
     * as undefined.
     */
    DownloadStatus status;

    String extraData;

    String md5;

    /**
     * Null when the resource was not made from a repository, which getRepository reports as null.
     */
    ForeignKeyContainer<ResourceRepository> repositoryContainer;

    /**
     * Null until setDownloadTask is called; getDownloadTask then returns null.
     */
    ForeignKeyContainer<DownloadTask> downloadTaskContainer;

    /**
     * Used by DBFlow to build objects when it reads rows.
     */
    public DownloadResource() {
    }

    /**
     * Leaves path, size, content type, checksum and both links unset, for later setters to fill.
     */
    public DownloadResource(String uri, String title, String extraData) {
        this.uri = uri;
        this.title = title;
        this.extraData = extraData;
        this.status = DownloadStatus.STATUS_UNDEFINED;
    }

    public long getResourceId() {
        return _id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Null for a resource added to the task directly rather than made from a repository.
     */
    public ResourceRepository getRepository() {
        return repositoryContainer == null ? null : repositoryContainer.toModel();
    }

    public void setRepository(ResourceRepository repository) {
        // Replaces any previous repository link with a container built from the given model
        // through DBFlow's adapter.
        repositoryContainer = FlowManager.getContainerAdapter(ResourceRepository.class).toForeignKeyContainer(repository);
    }

    public DownloadTask getDownloadTask() {
        return downloadTaskContainer == null ? null : downloadTaskContainer.toModel();
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        // Replaces any previous task link in the same way as setRepository.
        downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class).toForeignKeyContainer(downloadTask);
    }
}
