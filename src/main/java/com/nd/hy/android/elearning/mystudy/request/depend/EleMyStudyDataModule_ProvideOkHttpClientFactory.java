/*
 * Supplies the Retrofit Client from EleMyStudyDataModule. It calls provideOkHttpClient on every
 * get, so any reuse of a client is up to the module, and it turns a null into
 * NullPointerException. create is a static shortcut to the constructor.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import retrofit.client.Client;

import dagger.internal.Factory;

public final class EleMyStudyDataModule_ProvideOkHttpClientFactory implements Factory<Client> {
  private final EleMyStudyDataModule module;

  public EleMyStudyDataModule_ProvideOkHttpClientFactory(EleMyStudyDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {
    Client provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(EleMyStudyDataModule module) {
    return new EleMyStudyDataModule_ProvideOkHttpClientFactory(module);
  }
}
