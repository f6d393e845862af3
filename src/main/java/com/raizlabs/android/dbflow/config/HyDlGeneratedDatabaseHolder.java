/*
 * Registers with DBFlow the download database, named by DownloadDatabase.NAME at its VERSION. It
 * adds model adapters for three tables, container adapters for two of them, and a migration for
 * the resource table.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.sdp.ele.android.download.core.data.model.DownloadDatabase;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Container;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Adapter;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Container;

/**
 * Database holder of the download library: the hy_download database with its three tables.
 */
public final class HyDlGeneratedDatabaseHolder extends DatabaseHolder {

    public HyDlGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase(DownloadDatabase.NAME, DownloadDatabase.VERSION);
        // Filed under version 2, so an upgrade that crosses that version runs Migration2 on the
        // DownloadResource table.
        database.addMigration(2, new DownloadDatabase.Migration2(DownloadResource.class));
        addModelAdapter(new DownloadTask_Adapter(this, database));
        addModelAdapter(new ResourceRepository_Adapter(this, database));
        addModelAdapter(new DownloadResource_Adapter(this, database));
        // Only tasks and repositories get container adapters; resources have a model adapter
        // alone.
        addContainerAdapter(new DownloadTask_Container(this, database));
        addContainerAdapter(new ResourceRepository_Container(this, database));
    }
}
