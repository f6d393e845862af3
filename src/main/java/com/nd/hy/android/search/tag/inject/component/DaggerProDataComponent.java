/*
 * Dagger component that assembles the Retrofit pieces from DataClientModule and injects them into
 * BaseManager. Five leaf providers (log, converter, request interceptor, error handler and HTTP
 * client) are each wrapped in DoubleCheck, so each is created at most once per component. The
 * ClientApi provider is built from those five and is also cached, and the log provider is shared
 * with BaseManager, so a manager gets the same log object the API was built with. initialize
 * assigns the leaf providers before the ClientApi provider because it captures them when created.
 * Every manager injected by one component shares one ClientApi.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataClientModule;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.android.search.tag.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.android.search.tag.service.api.ClientApi;
import com.nd.hy.android.search.tag.service.manager.BaseManager;
import com.nd.hy.android.search.tag.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerProDataComponent implements ProDataComponent {
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<ClientApi> provideClientApiProvider;

  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  // The constructor is private, so instances come only from Builder or create().
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static ProDataComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // This log provider is reused twice: as an input to the ClientApi and as a field injected into
    // BaseManager, and caching makes both the same object.
    this.providerLogProvider =
        DoubleCheck
            .provider(
                DataClientModule_ProviderLogFactory.create(
                    builder.dataClientModule));

    this.provideConverterProvider =
        DoubleCheck
            .provider(
                DataClientModule_ProvideConverterFactory.create(
                    builder.dataClientModule));

    this.provideRequestInterceptorProvider =
        DoubleCheck
            .provider(
                DataClientModule_ProvideRequestInterceptorFactory.create(
                    builder.dataClientModule));

    this.provideErrorHandlerProvider =
        DoubleCheck
            .provider(
                DataClientModule_ProvideErrorHandlerFactory.create(
                    builder.dataClientModule));

    // The HTTP client is cached like the other inputs, so all calls through the one ClientApi
    // share it.
    this.provideClientProvider =
        DoubleCheck.provider(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // This must come after the five providers above; assigning it earlier would capture null
    // fields instead of providers.
    this.provideClientApiProvider =
        DoubleCheck
            .provider(
                DataClientModule_ProvideClientApiFactory.create(
                    builder.dataClientModule,
                    providerLogProvider,
                    provideConverterProvider,
                    provideRequestInterceptorProvider,
                    provideErrorHandlerProvider,
                    provideClientProvider));

    // The manager gets the cached ClientApi and log, so repeated inject calls reuse them rather
    // than building new ones.
    this.baseManagerMembersInjector =
        BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseManager manager) {  
    // Can be called for any number of managers; each gets the same instances held by this
    // component.
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {  
    }

    public ProDataComponent build() {  
      // Without an explicit module a default DataClientModule is used, so build can be called
      // directly.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // Null is rejected with a NullPointerException naming the argument instead of silently
      // falling back to the default module.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
