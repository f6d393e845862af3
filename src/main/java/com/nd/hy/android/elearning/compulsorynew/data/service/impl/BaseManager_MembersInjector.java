/*
 * Fills the four injected fields of a BaseManager from providers fixed at construction. Each
 * injectMembers call asks every provider for a value again, so whether managers share client
 * instances depends on the providers passed to create, not on this class.
 */
package com.nd.hy.android.elearning.compulsorynew.data.service.impl;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<EleClientApi> mEleApiProvider;
  private final Provider<ClientApi> mApiProvider;
  private final Provider<ClientApiV2> mApiV2Provider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(
      Provider<EleClientApi> mEleApiProvider ,
      Provider<ClientApi> mApiProvider ,
      Provider<ClientApiV2> mApiV2Provider ,
      Provider<RestAdapter.Log> mLogProvider ) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert mEleApiProvider != null;
    this.mEleApiProvider = mEleApiProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mApiV2Provider != null;
    this.mApiV2Provider = mApiV2Provider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null target is rejected before any provider is asked for a value, so no provider runs for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if a provider throws, the fields after it keep their previous
    // values.
    instance.mEleApi = mEleApiProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mApiV2 = mApiV2Provider.get();
    instance.mLog = mLogProvider.get();
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<BaseManager> create(
      Provider<EleClientApi> mEleApiProvider, 
      Provider<ClientApi> mApiProvider, 
      Provider<ClientApiV2> mApiV2Provider, 
      Provider<RestAdapter.Log> mLogProvider) {  
    return new BaseManager_MembersInjector(mEleApiProvider,mApiProvider,mApiV2Provider,mLogProvider);
    }
}
