/*
 * Implements AppComponent by wiring AppModule's two provider methods into member injectors for
 * BaseFragment and BaseDialogFragment. The constructor wraps each provider method in DoubleCheck,
 * so each data layer is created once per component and shared by every fragment it injects. The
 * injectors then set those shared instances on each fragment passed to inject. Builder supplies a
 * default AppModule when none was set.
 */
package com.nd.hy.android.ele.exam.view.inject.component;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment;
import com.nd.hy.android.ele.exam.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.base.BaseFragment_MembersInjector;
import com.nd.hy.android.ele.exam.view.inject.module.AppModule;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<DataLayer> provideDataLayerProvider;
  private Provider<ExamDataLayer> provideExamDataLayerProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerAppComponent(Builder builder) {
    final AppModule module = builder.appModule;
    // DoubleCheck caches the first value it gets, which keeps the @Singleton scope declared on the
    // module methods.
    this.provideDataLayerProvider = DoubleCheck.provider(module::provideDataLayer);
    this.provideExamDataLayerProvider = DoubleCheck.provider(module::provideExamDataLayer);
    // The noOp injector stands for the BasePbmFragment level, so nothing is injected for that
    // superclass; only the two data layer providers are used.
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.<BasePbmFragment>noOp(),
        provideDataLayerProvider, provideExamDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(
        MembersInjectors.<BasePbmDialogFragment>noOp(), provideDataLayerProvider, provideExamDataLayerProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment dialogFragment) {
    baseDialogFragmentMembersInjector.injectMembers(dialogFragment);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // A null module means appModule was never called, so a fresh AppModule is created here.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once instead of being replaced by the default in build.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
