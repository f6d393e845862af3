/*
 * Dagger members injector for BaseDataManager. It holds two Providers, and on injectMembers it
 * pulls a ClientApi and a RestAdapter.Log from them and stores both. The providers are called on
 * each injection, not when the injector is constructed.
 */
package com.nd.sdp.android.opencourses.service.manager;

import com.nd.sdp.android.opencourses.service.api.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseDataManager_MembersInjector implements MembersInjector<BaseDataManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseDataManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // Assertions run only when the JVM enables them; otherwise a null provider passes here and
    // fails later, when injectMembers calls get().
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseDataManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Written to a static field, so the ClientApi from the latest injection is shared by every
    // BaseDataManager, while mLog is set per instance.
    BaseDataManager.mApi = mApiProvider.get();  
    instance.mLog = mLogProvider.get();  
  }

  public static MembersInjector<BaseDataManager> create(Provider<ClientApi> mApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseDataManager_MembersInjector(mApiProvider, mLogProvider);
  }
}
