/*
 * Injects a PlatformServiceManager's dependencies. injectMembers first delegates to the supertype
 * injector, then assigns mClientApi from the ClientApi provider. create is the factory that wires
 * these two collaborators together.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.client.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformServiceManager_MembersInjector implements MembersInjector<PlatformServiceManager> {
  private final MembersInjector<Enum<PlatformServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public PlatformServiceManager_MembersInjector(
      MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(PlatformServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called on every injection, so whether instances share one ClientApi depends
    // on the provider's scope.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<PlatformServiceManager> create(
      MembersInjector<Enum<PlatformServiceManager>> supertypeInjector,
      Provider<ClientApi> mClientApiProvider) {
    return new PlatformServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
