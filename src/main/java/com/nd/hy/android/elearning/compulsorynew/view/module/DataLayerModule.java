/*
 * Binds DataLayer.ApiService to a new ApiManager, and feeds that service into provideDataLayer to
 * build the DataLayer. Both bindings are @Singleton, so within one component every injection gets
 * the same pair.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.ApiManager;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Gives the pages one DataLayer over the ApiManager service.
 */
@dagger.Module
public class DataLayerModule {

    @Provides
    @Singleton
    public DataLayer.ApiService provideAPIService() {
        return new ApiManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.ApiService apiService) {
        return new DataLayer(apiService);
    }
}
