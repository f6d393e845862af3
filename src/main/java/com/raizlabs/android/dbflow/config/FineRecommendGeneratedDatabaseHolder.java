package com.raizlabs.android.dbflow.config;

import com.nd.sdp.android.module.fine.db.model.BannerInfo_Adapter;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo_Adapter;

/**
 * Database holder of the recommend module: the FineRecommend database with its two tables.
 */
public final class FineRecommendGeneratedDatabaseHolder extends DatabaseHolder {

    public FineRecommendGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase("FineRecommend", 1);
        addModelAdapter(new BannerInfo_Adapter(this, database));
        addModelAdapter(new RecommendInfo_Adapter(this, database));
    }
}
