/*
 * Dagger factory that builds DataLayer from an EleSearchTagService. It passes the service obtained
 * from its provider to DataLayerModule.provideDataLayer. The provider is supplied at construction
 * and is queried again on every get().
 */
package com.nd.hy.android.search.tag.inject.module;

import com.nd.hy.android.search.tag.service.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements
    Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {  
    assert module != null;
    this.module = module;
    assert eleSearchTagServiceProvider != null;
    this.eleSearchTagServiceProvider = eleSearchTagServiceProvider;
  }

  @Override
  public DataLayer get() {  
    // The service is fetched before the module is called, so a failure in building the service
    // surfaces here before any DataLayer exists. A null DataLayer becomes a NullPointerException.
    DataLayer provided = module.provideDataLayer(eleSearchTagServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.EleSearchTagService> eleSearchTagServiceProvider) {  
    return new DataLayerModule_ProvideDataLayerFactory(module, eleSearchTagServiceProvider);
  }
}
