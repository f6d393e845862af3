/*
 * Registers with DBFlow the my-study database, named by EleMyStudyDatabase.NAME at its VERSION. It
 * adds model adapters for seven tables and attaches one migration for the study list table.
 */
package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.mystudy.db.EleMyStudyDatabase;
import com.nd.hy.android.elearning.mystudy.db.Migration_362_EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleExamListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Adapter;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Adapter;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory_Adapter;

/**
 * Database holder of my study: the MyStudyDatabase with its seven tables.
 */
public final class EleMyStudySdkGeneratedDatabaseHolder extends DatabaseHolder {

    public EleMyStudySdkGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase(EleMyStudyDatabase.NAME, EleMyStudyDatabase.VERSION);
        // The migration is filed under version 362, so DBFlow runs it during an upgrade that
        // crosses that version; it is given EleStudyListInfo so that it works on that model's
        // table.
        database.addMigration(362, new Migration_362_EleStudyListInfo(EleStudyListInfo.class));
        addModelAdapter(new EleChannelSetting_Adapter(this, database));
        addModelAdapter(new EleContinueStudyInfo_Adapter(this, database));
        addModelAdapter(new EleExamListInfo_Adapter(this, database));
        addModelAdapter(new EleModuleSettings_Adapter(this, database));
        addModelAdapter(new EleMyStudyData_Adapter(this, database));
        addModelAdapter(new EleStudyListInfo_Adapter(this, database));
        addModelAdapter(new SearchKeywordHistory_Adapter(this, database));
    }
}
