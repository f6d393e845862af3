/*
 * Supplies ClientApi to the dependency graph by holding the module plus one Provider for each
 * parameter of DataModule.provideClientApi. Every get() pulls a value from each provider and runs
 * the module method again; this class keeps no result of its own. The static create method is
 * equivalent to calling the constructor.
 */
package com.nd.hy.android.elearning.compulsorynew.data.inject.module;

import com.nd.hy.android.elearning.compulsorynew.data.protocol.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataModule_ProvideClientApiFactory implements Factory<ClientApi> {
  /**
   * Module whose provide method builds the API; the five providers below follow the order of that
   * method's parameters.
   */
  private final DataModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  public DataModule_ProvideClientApiFactory(
      DataModule module,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    // These asserts reject a null module or provider only when the JVM runs with assertions
    // enabled; otherwise a null shows up later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public ClientApi get() {
    // Argument order must match provideClientApi: logger, converter, interceptor, error handler,
    // client.
    ClientApi provided =
        module.provideClientApi(
            logProvider.get(),
            converterProvider.get(),
            interceptorProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get());
    // The provide method is not marked @Nullable, so a null result becomes an immediate
    // NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ClientApi> create(
      DataModule module,
      Provider<RestAdapter.Log> logProvider,
      Provider<Converter> converterProvider,
      Provider<RequestInterceptor> interceptorProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<Client> clientProvider) {
    return new DataModule_ProvideClientApiFactory(
        module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
