package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.cs.wrap.model.UploadTask_Adapter;

/**
 * Database holder of the content-service wrapper: the CswDatabase database with its table UploadTask.
 */
public final class EleCsWrapperGeneratedDatabaseHolder extends DatabaseHolder {

    public EleCsWrapperGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase("CswDatabase", 1);
        addModelAdapter(new UploadTask_Adapter(this, database));
    }
}
