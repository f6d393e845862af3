/*
 * Factory that supplies a Client by calling DataClientModule.provideClient and rejecting a null
 * result.
 */
package com.nd.hy.e.train.certification.data.inject.module;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements
    Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {  
    // Checked only when assertions are enabled. Otherwise a null module fails with
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {  
    // Each get() calls provideClient again, which builds a new UcClient. This factory keeps no
    // instance.
    Client provided = module.provideClient();
    // Enforces that the provider method, which is not marked @Nullable, never yields null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, exposed as a static call.
   */
  public static Factory<Client> create(DataClientModule module) {  
    return new DataClientModule_ProvideClientFactory(module);
  }
}
