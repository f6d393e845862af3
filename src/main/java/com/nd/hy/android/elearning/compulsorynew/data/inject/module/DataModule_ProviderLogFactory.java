/*
 * Hands the Retrofit logger from DataModule.providerLog() to the dependency graph, calling the
 * module on each get() and throwing NullPointerException when it returns null.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final DataModule module;

  public DataModule_ProviderLogFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RestAdapter.Log get() {
    RestAdapter.Log provided = module.providerLog();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter.Log> create(DataModule module) {
    return new DataModule_ProviderLogFactory(module);
  }
}
