/*
 * Dagger members injector for BaseManager. It holds one provider per injected field, and each
 * injectMembers call sets mApi, mResGatewayApi and mLog from the result of that provider's get.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<ClientApi> mApiProvider;
  private final Provider<ResGatewayApi> mResGatewayApiProvider;
  private final Provider<RestAdapter.Log> mLogProvider;

  public BaseManager_MembersInjector(Provider<ClientApi> mApiProvider, Provider<ResGatewayApi> mResGatewayApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and only surfaces when injectMembers calls it.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mResGatewayApiProvider != null;
    this.mResGatewayApiProvider = mResGatewayApiProvider;
    assert mLogProvider != null;
    this.mLogProvider = mLogProvider;
  }

  @Override
  public void injectMembers(BaseManager instance) {  
    // A null target is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApi = mApiProvider.get();
    instance.mResGatewayApi = mResGatewayApiProvider.get();
    instance.mLog = mLogProvider.get();
  }

  /**
   * Static factory that does exactly what the constructor does.
   */
  public static MembersInjector<BaseManager> create(Provider<ClientApi> mApiProvider, Provider<ResGatewayApi> mResGatewayApiProvider, Provider<RestAdapter.Log> mLogProvider) {  
      return new BaseManager_MembersInjector(mApiProvider, mResGatewayApiProvider, mLogProvider);
  }
}
