package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.elearning.compulsorynew.data.model.CommonTask_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.CompulsoryBase;
import com.nd.hy.android.elearning.compulsorynew.data.model.ModuleSetting_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankReportInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.RecommendsBannerItemV2_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyStat_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Adapter;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Adapter;

/**
 * Database holder of forced study: the ForceLearningNew database (CompulsoryBase) with its tables.
 */
public final class CompulsoryNewGeneratedDatabaseHolder extends DatabaseHolder {

    public CompulsoryNewGeneratedDatabaseHolder() {
        f database = newDatabase(CompulsoryBase.NAME, CompulsoryBase.VERSION);
        putDatabaseForTable(CompulsoryBase.class, database);
        addModelAdapter(new CommonTask_Adapter(this, database));
        addModelAdapter(new ModuleSetting_Adapter(this, database));
        addModelAdapter(new RankChangeinfo_Adapter(this, database));
        addModelAdapter(new RankReportInfo_Adapter(this, database));
        addModelAdapter(new RecommendsBannerItemV2_Adapter(this, database));
        addModelAdapter(new StudyLog_Adapter(this, database));
        addModelAdapter(new StudyStat_Adapter(this, database));
        addModelAdapter(new StudyTaskInfo_Adapter(this, database));
        addModelAdapter(new TaskDetailInfo_Adapter(this, database));
        addModelAdapter(new TaskRank_Adapter(this, database));
        addModelAdapter(new TaskResourceV2_Adapter(this, database));
    }
}
