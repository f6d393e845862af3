package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.exam.data.model.AnswerInfo_Adapter;
import com.nd.hy.android.ele.exam.data.model.AnswerMarkInfo_Adapter;
import com.nd.hy.android.ele.exam.data.model.ExamData;

/**
 * Database holder of the exam data: the ExamData database with its two tables.
 */
public final class ExamDataGeneratedDatabaseHolder extends DatabaseHolder {

    public ExamDataGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase(ExamData.NAME, ExamData.VERSION);
        addModelAdapter(new AnswerInfo_Adapter(this, database));
        addModelAdapter(new AnswerMarkInfo_Adapter(this, database));
    }
}
