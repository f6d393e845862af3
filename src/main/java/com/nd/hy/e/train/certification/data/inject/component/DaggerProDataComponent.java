/*
 * Wires one DataClientModule into a small dependency graph whose only job is to fill a
 * BaseManager's fields with a ClientApi and a RestAdapter.Log. The builder supplies the module,
 * initialize turns each module method into a memoized provider, and inject hands the ClientApi and
 * log providers to the BaseManager member injector. Because each provider is memoized per
 * component, all managers injected by one component share the same ClientApi and log objects,
 * while a second component builds its own.
 */
package com.nd.hy.e.train.certification.data.inject.component;

import com.nd.hy.e.train.certification.data.inject.module.DataClientModule;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideClientApiFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.hy.e.train.certification.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.hy.e.train.certification.data.service.api.ClientApi;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  /**
   * Private, so instances come only from Builder.build, which passes itself; the assert runs only
   * when assertions are enabled.
   */
  private DaggerProDataComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Shortcut for a component built on a default DataClientModule.
   */
  public static ProDataComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // DoubleCheck makes the first get call the module and reuses that object afterward, with
    // locking so that concurrent first calls still produce one instance.
    this.providerLogProvider = DoubleCheck.provider(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = DoubleCheck.provider(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider = DoubleCheck.provider(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = DoubleCheck.provider(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = DoubleCheck.provider(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    // Must come after the five providers above, because the factory stores them as given; any not
    // yet assigned would be null here.
    this.provideClientApiProvider = DoubleCheck.provider(DataClientModule_ProvideClientApiFactory.create(builder.dataClientModule, providerLogProvider, provideConverterProvider, provideRequestInterceptorProvider, provideErrorHandlerProvider, provideClientProvider));

    // Receives the same memoized log provider as the ClientApi factory, so the injected log is the
    // one the client was built with.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, providerLogProvider);
  }

  @Override
  public void inject(BaseManager baseManager) {  
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;
    
    private Builder() {  
    }
    
    public ProDataComponent build() {  
      // With no module supplied, a fresh default module is used.
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }
    
    public Builder dataClientModule(DataClientModule dataClientModule) {  
      // Null is rejected at once instead of being replaced by the default in build.
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
