/*
 * Implements AppComponent by wiring DataModule's provider methods into memoized providers and
 * handing them to per-class members injectors; each inject call just delegates to the matching
 * injector. Every provider is wrapped in DoubleCheck, so within one component each module method
 * runs at most once, on first use. Later injections get the same object.
 */
package com.nd.hy.android.e.exam.center.main.view.inject.component;

import com.nd.hy.android.e.exam.center.data.service.DataLayer;
import com.nd.hy.android.e.exam.center.data.service.api.ClientApi;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager;
import com.nd.hy.android.e.exam.center.data.service.manager.BaseManager_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseActivity;
import com.nd.hy.android.e.exam.center.main.view.base.BaseActivity_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.e.exam.center.main.view.inject.module.DataModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import retrofit.RestAdapter;

/**
 * AppComponent 的实现（Dagger 生成代码的形式）：模块的每个 @Singleton 提供者只调用一次
 */
public final class DaggerAppComponent implements AppComponent {
  private final MembersInjector<BaseManager> baseManagerMembersInjector;
  private final MembersInjector<BaseActivity> baseActivityMembersInjector;
  private final MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private final MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerAppComponent(Builder builder) {
    final DataModule module = builder.dataModule;
    // The log provider is made first because the ClientApi provider captures it. The ClientApi and
    // BaseManager's mLog therefore share one Log instance.
    final Provider<RestAdapter.Log> provideLogProvider = DoubleCheck.provider(module::provideLog);
    Provider<ClientApi> provideClientApiProvider = DoubleCheck.provider(() -> module.provideClientApi(provideLogProvider.get()));
    // These singletons belong to this component instance, so a second build() gives a second
    // DataLayer, ClientApi and Log.
    Provider<DataLayer> provideDataLayerProvider = DoubleCheck.provider(module::provideDataLayer);
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideClientApiProvider, provideLogProvider);
    // No supertype members are injected, and these injectors get only the DataLayer provider.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {
    baseDialogFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseManager baseManager) {
    baseManagerMembersInjector.injectMembers(baseManager);
  }

  public static final class Builder {
    private DataModule dataModule;

    private Builder() {
    }

    /**
     * Without an explicit module, build creates a default DataModule.
     */
    public AppComponent build() {
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {
      // Null is rejected here instead of falling back to the default, so passing null fails at
      // once with a NullPointerException.
      if (dataModule == null) {
        throw new NullPointerException("dataModule");
      }
      this.dataModule = dataModule;
      return this;
    }
  }
}
