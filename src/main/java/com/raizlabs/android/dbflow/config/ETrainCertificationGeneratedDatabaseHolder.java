package com.raizlabs.android.dbflow.config;

import com.nd.hy.e.train.certification.data.model.TrainCourse_Adapter;

/**
 * Database holder of the train certification: the ETrainCertification database with its table TrainCourse.
 */
public final class ETrainCertificationGeneratedDatabaseHolder extends DatabaseHolder {

    public ETrainCertificationGeneratedDatabaseHolder() {
        DatabaseDefinition database = newDatabase("ETrainCertification", 1);
        addModelAdapter(new TrainCourse_Adapter(this, database));
    }
}
