/*
 * Supplies the global Context from EleMyStudyDataModule. get asks the module each time and throws
 * NullPointerException if it returns null, and create wraps a module in a new factory.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import dagger.internal.Factory;

public final class EleMyStudyDataModule_ProvideGlobalContextFactory implements Factory<Context> {
  private final EleMyStudyDataModule module;

  public EleMyStudyDataModule_ProvideGlobalContextFactory(EleMyStudyDataModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module fails later, in
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideGlobalContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(EleMyStudyDataModule module) {
    return new EleMyStudyDataModule_ProvideGlobalContextFactory(module);
  }
}
