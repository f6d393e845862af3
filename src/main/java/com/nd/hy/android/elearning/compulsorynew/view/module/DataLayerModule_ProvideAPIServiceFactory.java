/*
 * Each get calls the module's provideAPIService, which builds a new ApiManager every time. A null
 * result is rejected with a NullPointerException because the method is not @Nullable. Keeping a
 * single instance is left to whatever wraps this factory.
 */
package com.nd.hy.android.elearning.compulsorynew.view.module;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAPIServiceFactory implements Factory<DataLayer.ApiService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAPIServiceFactory(DataLayerModule module) {
    this.module = module;
  }

  @Override
  public DataLayer.ApiService get() {
    DataLayer.ApiService provided = module.provideAPIService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.ApiService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideAPIServiceFactory(module);
  }
}
