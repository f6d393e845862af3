/*
 * get pulls an ApiService from its provider, passes it to the module's provideDataLayer and
 * returns the result, throwing a NullPointerException if that is null. Nothing is cached here, so
 * each get builds a new DataLayer; sharing one happens outside this class, through whatever wraps
 * the factory.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.ApiService> apiServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module, Provider<DataLayer.ApiService> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataLayer get() {
    DataLayer provided = module.provideDataLayer(apiServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(DataLayerModule module, Provider<DataLayer.ApiService> apiServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(module, apiServiceProvider);
  }
}
