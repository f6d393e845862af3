/*
 * Dagger factory for the module's ErrorHandler: each get() calls provideErrorHandler anew and
 * rejects a null result, so any reuse of one instance comes from the code that wraps this factory.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements
    Factory<ErrorHandler> {
  private final DataClientModule module;

  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ErrorHandler get() {  
    ErrorHandler provided = module.provideErrorHandler();
    // Failing here names the broken provider at once, rather than letting a null handler reach the
    // RestAdapter builder.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {  
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }
}
