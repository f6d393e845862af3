/*
 * Injection component assembled by its Builder, which insists on an EleMyStudyDataModule.
 * initialize wraps each module provider in DoubleCheck, so context, interceptor, client and
 * ClientApi are each created at most once per component and then cached. The ClientApi provider
 * takes the other three providers, so they must be built before it. All three inject methods
 * delegate to members injectors that share the one ClientApi provider, so managers, activities and
 * fragments injected by the same component receive the same ClientApi.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager_MembersInjector;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity;
import com.nd.hy.android.elearning.mystudy.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProEleMyStudyComponent implements ProEleMyStudyComponent {
  private Provider<Context> provideGlobalContextProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<Client> provideOkHttpClientProvider;

  private Provider<ClientApi> provideClientApiProvider;

  private MembersInjector<EleMyStudyServiceManager> eleMyStudyServiceManagerMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerProEleMyStudyComponent(Builder builder) {  
    // Builder is private to construct, so builder() and build() are the only way in, and build has
    // already checked the module.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  

    this.provideGlobalContextProvider = DoubleCheck.provider(EleMyStudyDataModule_ProvideGlobalContextFactory.create(builder.eleMyStudyDataModule));

    this.provideRequestInterceptorProvider = DoubleCheck.provider(EleMyStudyDataModule_ProvideRequestInterceptorFactory.create(builder.eleMyStudyDataModule));

    this.provideOkHttpClientProvider = DoubleCheck.provider(EleMyStudyDataModule_ProvideOkHttpClientFactory.create(builder.eleMyStudyDataModule));

    // The ClientApi is first created on the first get call, so EleMyStudyDataModule.PLATFORM must
    // be set before the first injection.
    this.provideClientApiProvider = DoubleCheck.provider(EleMyStudyDataModule_ProvideClientApiFactory.create(builder.eleMyStudyDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    this.eleMyStudyServiceManagerMembersInjector = EleMyStudyServiceManager_MembersInjector.create(provideClientApiProvider);

    // The no-op injector stands for the supertype, which has nothing to inject, and only the
    // ClientApi member is filled.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideClientApiProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(EleMyStudyServiceManager serviceManager) {
    eleMyStudyServiceManagerMembersInjector.injectMembers(serviceManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private EleMyStudyDataModule eleMyStudyDataModule;

    private Builder() {  
    }

    public ProEleMyStudyComponent build() {  
      // Failing here, rather than inside a provider later, makes a missing module surface when the
      // component is built.
      if (eleMyStudyDataModule == null) {
        throw new IllegalStateException("eleMyStudyDataModule must be set");
      }
      return new DaggerProEleMyStudyComponent(this);
    }

    public Builder eleMyStudyDataModule(EleMyStudyDataModule eleMyStudyDataModule) {  
      // Rejects null right away, so build can rely on a non-null field meaning the module was
      // really set.
      if (eleMyStudyDataModule == null) {
        throw new NullPointerException("eleMyStudyDataModule");
      }
      this.eleMyStudyDataModule = eleMyStudyDataModule;
      return this;
    }
  }
}
