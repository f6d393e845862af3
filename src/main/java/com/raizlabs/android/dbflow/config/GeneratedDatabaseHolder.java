package com.raizlabs.android.dbflow.config;

import com.nd.hy.androd.cache.log.model.DbDataBean_Adapter;
import com.nd.hy.androd.cache.log.model.DbDataBean_Container;

/**
 * The app module's database holder, which FlowManager.init loads by default: the log cache
 * database CacheLog with its table DbDataBean.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase("CacheLog", 1);
        addModelAdapter(new DbDataBean_Adapter(this, database));
        addContainerAdapter(new DbDataBean_Container(this, database));
    }
}
