/*
 * Dagger factory for DataLayer.EleSearchTagService. get() calls DataLayerModule.provideExamService
 * each time and returns its result, which DataLayerModule_ProvideDataLayerFactory can take through
 * a Provider.
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideExamServiceFactory implements
    Factory<DataLayer.EleSearchTagService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideExamServiceFactory(DataLayerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataLayer.EleSearchTagService get() {  
    // The module method's name differs from the type it returns; the binding is for
    // EleSearchTagService. A null is rejected with a NullPointerException.
    DataLayer.EleSearchTagService provided = module.provideExamService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.EleSearchTagService> create(DataLayerModule module) {  
    return new DataLayerModule_ProvideExamServiceFactory(module);
  }
}
