/*
 * Fills a BaseManager's mApi and mLog fields from two providers. Both providers are stored when
 * the injector is built and read only on each injectMembers call, so every injected manager gets
 * whatever the providers return at that moment.
 */
package com.nd.hy.e.train.certification.data.service.manager;

import com.nd.hy.e.train.certification.data.service.api.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(
      Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    // These asserts run only when assertions are enabled; without them a null provider shows up as
    // a NullPointerException on the first injection.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null target is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mApi is set before mLog; code that reads mLog while fields are being assigned would still
    // see null.
    instance.mApi = mApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  public static MembersInjector<BaseManager> create(
      Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {
    return new BaseManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
