/*
 * Represents a stored source location (name, uri, consume flag and extraData) that belongs to one
 * DownloadTask. The link to the task is a foreign-key container holding only the task's _id.
 * getDownloadTask rebuilds the task from that container, and setDownloadTask replaces it through
 * the DownloadTask container adapter. The DownloadResource rows whose repository column equals
 * this _id are fetched lazily by getResource and cached in downloadResources, and delete loads
 * them before removing this row.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.IRepositoryColumn;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 可下载资源的资源地址
 */
public class ResourceRepository extends BaseModel implements IRepositoryColumn, Serializable {

    long _id;

    String name;

    String uri;

    boolean consume;

    String extraData;

    /**
     * Holds only the owning task's _id (see DownloadTask_Container.toForeignKeyContainer); it is
     * null until setDownloadTask is called.
     */
    ForeignKeyContainer<DownloadTask> downloadTaskContainer;

    public List<DownloadResource> getResource() {
        // A null or empty cache both trigger a query, so a repository with no resources queries
        // the database on every call. Once the list is non-empty, it is returned without querying
        // again.
        if (downloadResources == null || downloadResources.isEmpty()) {
            downloadResources = SQLite.select(new IProperty[0]).from(DownloadResource.class)
                    .where(DownloadResource_Table.repository.eq(_id))
                    .queryList();
        }

        return downloadResources;
    }

    public ResourceRepository() {
    }

    public ResourceRepository(String uri, String extraData) {
        // Delegates with a null name.
        this(null, uri, extraData);
    }

    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    @Override
    public long getRepositoryId() {
        return _id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public DownloadTask getDownloadTask() {
        // Returns null when no task has been set.
        return downloadTaskContainer == null ? null : downloadTaskContainer.toModel();
    }

    @Override
    public void setDownloadTask(DownloadTask downloadTask) {
        // toForeignKeyContainer reads downloadTask._id directly, so a null argument throws
        // NullPointerException. An unsaved task links by _id 0.
        this.downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class)
                .toForeignKeyContainer(downloadTask);
    }

    /**
     * Cache filled by getResource; it stays null until the first call.
     */
    List<DownloadResource> downloadResources;

    @Override
    public void delete() {
        // load the related resources before deleting this repository
        getResource();
        super.delete();
    }
}
