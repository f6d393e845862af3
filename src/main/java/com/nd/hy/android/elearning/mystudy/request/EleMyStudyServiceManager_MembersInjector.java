/*
 * Fills the ClientApi field of a service manager from the provider given to create, once per
 * injectMembers call. A null target is rejected with NullPointerException, and whether separate
 * managers share one ClientApi depends on the provider passed in.
 */
package com.nd.hy.android.elearning.mystudy.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleMyStudyServiceManager_MembersInjector implements MembersInjector<EleMyStudyServiceManager> {
  private final Provider<ClientApi> mClientApiProvider;

  public EleMyStudyServiceManager_MembersInjector(Provider<ClientApi> mClientApiProvider) {
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider;
  }

  @Override
  public void injectMembers(EleMyStudyServiceManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-visible field directly, which is why this class sits in the same package
    // as the manager.
    instance.mClientApi = mClientApiProvider.get();
  }

  public static MembersInjector<EleMyStudyServiceManager> create(Provider<ClientApi> mClientApiProvider) {
    return new EleMyStudyServiceManager_MembersInjector(mClientApiProvider);
  }
}
