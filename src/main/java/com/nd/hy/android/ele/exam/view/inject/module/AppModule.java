/*
 * Dagger module that provides the two data layers. Both methods are @Singleton, so a singleton
 * component builds each of them only once.
 */
package com.nd.hy.android.ele.exam.view.inject.module;

import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.data.service.manager.ProblemManager;
import com.nd.hy.android.ele.exam.data.service.manager.ResGatewayManager;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The data layers of the exam pages.
 */
@Module
public class AppModule {

    @Provides
    @Singleton
    public DataLayer provideDataLayer() {
        // Each call builds new ProblemManager and ResGatewayManager instances; sharing comes only
        // from the component's scope.
        return new DataLayer(new ProblemManager(), new ResGatewayManager());
    }

    @Provides
    @Singleton
    public ExamDataLayer provideExamDataLayer() {
        return new ExamDataLayer();
    }
}
