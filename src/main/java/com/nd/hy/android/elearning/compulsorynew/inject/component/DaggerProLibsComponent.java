/*
 * Builds the object graph behind ProLibsComponent. A DataLayerModule feeds an ApiService provider,
 * which feeds a DataLayer provider, and that single DataLayer provider is handed to the member
 * injectors for BaseActivity, BaseFragment and BaseDialogFragment. Both providers are wrapped in
 * DoubleCheck. As a result, each component creates at most one ApiService and one DataLayer, on
 * first use, and every injection through that component reuses them. Separate component instances
 * do not share these objects.
 */
package com.nd.hy.android.elearning.compulsorynew.inject.component;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule_ProvideAPIServiceFactory;
import com.nd.hy.android.elearning.compulsorynew.view.module.DataLayerModule_ProvideDataLayerFactory;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerProLibsComponent implements ProLibsComponent {
  private Provider<DataLayer.ApiService> provideAPIServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  /**
   * The constructor is private, so a component can only be made through Builder.build or create.
   */
  private DaggerProLibsComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * create is the same as building with no module set, so it uses a default DataLayerModule.
   */
  public static ProLibsComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // The service provider is built first because the DataLayer factory below takes it as an
    // argument. Swapping these two lines would pass a null provider.
    this.provideAPIServiceProvider = DoubleCheck.provider(DataLayerModule_ProvideAPIServiceFactory.create(builder.dataLayerModule));

    // Wrapping the service provider earlier means every DataLayer built here receives the same
    // cached ApiService.
    this.provideDataLayerProvider = DoubleCheck.provider(DataLayerModule_ProvideDataLayerFactory.create(builder.dataLayerModule, provideAPIServiceProvider));

    // MembersInjectors.noOp() is passed as the supertype injector, so nothing is injected for
    // members declared in superclasses of BaseActivity.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  /**
   * Each inject overload delegates to the matching injector built in initialize. Calling it twice
   * on one object sets the fields again from the same cached DataLayer.
   */
  @Override
  public void inject(BaseActivity baseActivity) {

    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {

    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {

    baseDialogFragmentMembersInjector.injectMembers(baseDialogFragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;
  
    private Builder() {  
      super();
    }

    public ProLibsComponent build() {  
      // A default module is created only when none was supplied, so a module given to
      // dataLayerModule always takes precedence.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProLibsComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      // A null module is rejected at once, rather than being silently replaced by the default in
      // build.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
