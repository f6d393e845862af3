/*
 * Supplies the tag service, and the DataLayer wrapping it, as component singletons. The service is
 * a SearchTagManager, which injects itself from the data component, so that component must exist
 * first.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.service.manager.SearchTagManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class DataLayerModule {
    @Provides
    @Singleton
    public DataLayer.EleSearchTagService provideExamService() {
        return new SearchTagManager();
    }

    @Provides
    @Singleton
    public DataLayer provideDataLayer(DataLayer.EleSearchTagService eleSearchTagService) {
        return new DataLayer(eleSearchTagService);
    }
}
