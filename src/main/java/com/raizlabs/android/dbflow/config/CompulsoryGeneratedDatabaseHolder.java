package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.compulsory.data.model.CommonTask_Adapter;
import com.nd.hy.android.elearning.compulsory.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsory.data.model.RankChangeinfo_Adapter;
import com.nd.hy.android.elearning.compulsory.data.model.RankReportInfo_Adapter;
import com.nd.hy.android.elearning.compulsory.data.model.StudyStat_Adapter;

/**
 * Database holder of the older forced study: the ForceLearning database with the tables whose
 * adapters it has.
 */
public final class CompulsoryGeneratedDatabaseHolder extends DatabaseHolder {

    public CompulsoryGeneratedDatabaseHolder() {
        f database = newDatabase(CompulsoryBase.NAME, CompulsoryBase.VERSION);
        putDatabaseForTable(CompulsoryBase.class, database);
        addModelAdapter(new CommonTask_Adapter(this, database));
        addModelAdapter(new RankChangeinfo_Adapter(this, database));
        addModelAdapter(new RankReportInfo_Adapter(this, database));
        addModelAdapter(new StudyStat_Adapter(this, database));
    }
}
