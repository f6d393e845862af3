/*
 * Wires the data graph by hand from one DataModule. Every binding sits in a DoubleCheck provider,
 * so it is built on the first get and then reused for as long as this component lives. The three
 * REST interfaces draw on the same log, converter, interceptor, error handler and client
 * providers, and injecting a BaseManager fills all three interfaces plus the log.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideClientApiV2Factory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProvideEleClientApiFactory;
import com.nd.hy.android.elearning.compulsorynew.data.inject.module.DataModule_ProviderLogFactory;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApiV2;
import com.nd.hy.android.elearning.compulsorynew.data.protocol.EleClientApi;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager;
import com.nd.hy.android.elearning.compulsorynew.data.service.impl.BaseManager_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The data graph over one DataModule: every binding is a singleton of the graph.
 */
public final class DaggerDataComponent implements DataComponent {
  /**
   * Kept as fields because the members injector reads them; the converter, interceptor, error
   * handler and client providers exist only inside the constructor.
   */
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<ClientApiV2> provideClientApiV2Provider;
  private Provider<EleClientApi> provideEleClientApiProvider;
  private Provider<RestAdapter.Log> providerLogProvider;
  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private DaggerDataComponent(final DataModule module) {
    this.providerLogProvider = DoubleCheck.provider(DataModule_ProviderLogFactory.create(module));
    // The module's converter, interceptor, error handler and client are reached through anonymous
    // providers that call it directly; wrapping each one in DoubleCheck means the three interfaces
    // share a single instance of each.
    Provider<Converter> converterProvider = DoubleCheck.provider(new Provider<Converter>() {
      @Override
      public Converter get() {
        return module.provideConverter();
      }
    });
    Provider<RequestInterceptor> interceptorProvider = DoubleCheck.provider(new Provider<RequestInterceptor>() {
      @Override
      public RequestInterceptor get() {
        return module.provideRequestInterceptor();
      }
    });
    Provider<ErrorHandler> errorHandlerProvider = DoubleCheck.provider(new Provider<ErrorHandler>() {
      @Override
      public ErrorHandler get() {
        return module.provideErrorHandler();
      }
    });
    Provider<Client> clientProvider = DoubleCheck.provider(new Provider<Client>() {
      @Override
      public Client get() {
        return module.provideClient();
      }
    });
    // Each interface gets its own cached provider fed by the same five inputs, so ClientApi,
    // ClientApiV2 and EleClientApi differ only in what the module factories build from them.
    this.provideClientApiProvider = DoubleCheck.provider(DataModule_ProvideClientApiFactory.create(module, providerLogProvider,
        converterProvider, interceptorProvider, errorHandlerProvider, clientProvider));
    this.provideClientApiV2Provider = DoubleCheck.provider(DataModule_ProvideClientApiV2Factory.create(module, providerLogProvider,
        converterProvider, interceptorProvider, errorHandlerProvider, clientProvider));
    this.provideEleClientApiProvider = DoubleCheck.provider(DataModule_ProvideEleClientApiFactory.create(module, providerLogProvider,
        converterProvider, interceptorProvider, errorHandlerProvider, clientProvider));
    // The injector keeps providers and not objects, so no REST client is built until the first
    // inject call.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideEleClientApiProvider, provideClientApiProvider,
        provideClientApiV2Provider, providerLogProvider);
  }

  /**
   * Each call makes a new module and a new graph with fresh singletons; DataComponent.Instance
   * holds the one in use.
   */
  public static DataComponent create() {
    return new DaggerDataComponent(new DataModule());
  }

  @Override
  public void inject(BaseManager manager) {
    baseManagerMembersInjector.injectMembers(manager);
  }
}
