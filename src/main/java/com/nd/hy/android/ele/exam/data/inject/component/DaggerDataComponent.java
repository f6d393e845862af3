/*
 * Wires DataModule into DataComponent in the form Dagger generates: each provider wraps a module
 * method in DoubleCheck, so the method runs on the first get and later gets return that same
 * object. The client API is built from the exam RestAdapter, while the resource gateway API gets a
 * separate adapter from the module; both use the one log. inject hands these providers to
 * BaseManager's members injector.
 */
package com.nd.hy.android.ele.exam.data.inject.component;

import com.nd.hy.android.ele.exam.data.inject.module.DataModule;
import com.nd.hy.android.ele.exam.data.service.api.ClientApi;
import com.nd.hy.android.ele.exam.data.service.api.ResGatewayApi;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager;
import com.nd.hy.android.ele.exam.data.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * DataComponent 的实现（Dagger 生成代码的形式）：模块的每个 @Singleton 提供者只调用一次
 */
public final class DaggerDataComponent implements DataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<ResGatewayApi> provideResGatewayApiProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerDataComponent(Builder builder) {
    final DataModule module = builder.dataModule;
    this.providerLogProvider = DoubleCheck.provider(module::providerLog);
    this.provideRestAdapterProvider = DoubleCheck.provider(() -> module.provideRestAdapter(providerLogProvider.get()));
    this.provideClientApiProvider = DoubleCheck.provider(() -> module.provideClientApi(provideRestAdapterProvider.get()));
    // Takes the log provider rather than provideRestAdapterProvider, so restAdapter() never
    // returns the gateway's adapter.
    this.provideResGatewayApiProvider = DoubleCheck.provider(() -> module.provideResGatewayApi(providerLogProvider.get()));
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideResGatewayApiProvider, providerLogProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BaseManager baseManager) {
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  @Override
  public RestAdapter restAdapter() {
    // Returns the same adapter the client API was created from.
    return provideRestAdapterProvider.get();
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {
    }

    public DataComponent build() {
      // Without an explicit module a default DataModule is used; passing null to dataModule throws
      // instead.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerDataComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }
  }
}
