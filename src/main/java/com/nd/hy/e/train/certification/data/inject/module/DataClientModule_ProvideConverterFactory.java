/*
 * Dagger factory that hands out the module's Converter; each get() calls provideConverter again,
 * so any single-instance caching must come from whatever wraps this factory.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.converter.Converter;

public final class DataClientModule_ProvideConverterFactory implements
    Factory<Converter> {
  private final DataClientModule module;

  public DataClientModule_ProvideConverterFactory(DataClientModule module) {  
    // The assert only runs when assertions are enabled, so a null module otherwise fails later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter get() {  
    Converter provided = module.provideConverter();
    // A null result is turned into an immediate NullPointerException instead of being injected
    // into dependents.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(DataClientModule module) {  
    return new DataClientModule_ProvideConverterFactory(module);
  }
}
