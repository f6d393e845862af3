/*
 * Supplies the RequestInterceptor from EleMyStudyDataModule through provideRequestInterceptor. get
 * never returns null, since a null from the module becomes NullPointerException, and create builds
 * a new factory around the given module.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import retrofit.RequestInterceptor;

import dagger.internal.Factory;

public final class EleMyStudyDataModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final EleMyStudyDataModule module;

  public EleMyStudyDataModule_ProvideRequestInterceptorFactory(EleMyStudyDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {
    // Called on each get, so two calls give two interceptors if the module builds a new one each
    // time.
    RequestInterceptor provided = module.provideRequestInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(EleMyStudyDataModule module) {
    return new EleMyStudyDataModule_ProvideRequestInterceptorFactory(module);
  }
}
