/*
 * Registers with DBFlow the platform database, named by ElePlatformDatabase.NAME at its VERSION,
 * and adds the model adapters of its two tables, video resources and video file URLs, both bound
 * to that one definition.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.platform.data.model.ElePlatformDatabase;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Adapter;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Adapter;

/**
 * Database holder of the platform data: the ElePlatformDatabase database with its two tables.
 */
public final class ElePlatformGeneratedDatabaseHolder extends DatabaseHolder {

    public ElePlatformGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase(ElePlatformDatabase.NAME, ElePlatformDatabase.VERSION);
        addModelAdapter(new VideoResource_Adapter(this, database));
        addModelAdapter(new VideoFileUrl_Adapter(this, database));
    }
}
