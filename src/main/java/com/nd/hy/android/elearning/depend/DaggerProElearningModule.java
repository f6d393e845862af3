/*
 * Sets up dependency injection for the e-learning base views, data provider, upload and plugins.
 * The Builder supplies an ElearningModule, and initialize turns that module's data-layer factory
 * into one shared provider. Six members injectors are then built around that provider. Each inject
 * method hands its target to the matching injector, which receives its data layer from the shared
 * provider. Because the provider is wrapped in DoubleCheck, every object injected through one
 * instance of this class gets the same ElearningDataLayer, created lazily on first request.
 */
package com.nd.hy.android.elearning.depend;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.support.course.plugin.StudyPlugin;
import com.nd.hy.android.elearning.support.course.plugin.StudyPlugin_MembersInjector;
import com.nd.hy.android.elearning.upload.ReaderUplaod;
import com.nd.hy.android.elearning.upload.ReaderUplaod_MembersInjector;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.elearning.view.base.BaseEleActivity_MembersInjector;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.base.BaseEleFragment_MembersInjector;
import com.nd.hy.android.elearning.view.course.ElePlatformDataProvider;
import com.nd.hy.android.elearning.view.course.ElePlatformDataProvider_MembersInjector;
import com.nd.hy.android.elearning.view.course.plugin.CsSharePlugin;
import com.nd.hy.android.elearning.view.course.plugin.CsSharePlugin_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerProElearningModule implements ProElearningModule {
  /**
   * Shared by all six injectors. DoubleCheck computes the data layer once, on first get, and
   * returns that same instance for the life of this component instance.
   */
  private Provider<ElearningDataLayer> provideDataLayerProvider;

  private MembersInjector<BaseEleActivity> baseEleActivityMembersInjector;

  private MembersInjector<BaseEleFragment> baseEleFragmentMembersInjector;

  private MembersInjector<ElePlatformDataProvider> elePlatformDataProviderMembersInjector;

  private MembersInjector<ReaderUplaod> readerUplaodMembersInjector;

  private MembersInjector<StudyPlugin> studyPluginMembersInjector;

  private MembersInjector<CsSharePlugin> csSharePluginMembersInjector;

  /**
   * Private, so instances come only from Builder.build or create, and both guarantee a non-null
   * elearningModule before initialize reads it.
   */
  private DaggerProElearningModule(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), so the Builder falls back to a new default ElearningModule.
   */
  public static ProElearningModule create() {
    return builder().build();
  }

  /**
   * The data-layer provider must be assigned first, because every injector created below captures
   * the field's current value. An injector created before it would be handed null.
   */
  private void initialize(final Builder builder) {

    this.provideDataLayerProvider =
        DoubleCheck.provider(
            ElearningModule_ProvideDataLayerFactory.create(builder.elearningModule));

    // The noOp injector covers the supertype, so nothing extra is injected for it; only the data
    // layer provider is passed in.
    this.baseEleActivityMembersInjector =
        BaseEleActivity_MembersInjector.create(
            MembersInjectors.<BaseEleActivity>noOp(), provideDataLayerProvider);

    this.baseEleFragmentMembersInjector =
        BaseEleFragment_MembersInjector.create(
            MembersInjectors.<BaseEleFragment>noOp(), provideDataLayerProvider);

    this.elePlatformDataProviderMembersInjector =
        ElePlatformDataProvider_MembersInjector.create(
            MembersInjectors.<ElePlatformDataProvider>noOp(), provideDataLayerProvider);

    this.readerUplaodMembersInjector =
        ReaderUplaod_MembersInjector.create(
            MembersInjectors.<ReaderUplaod>noOp(), provideDataLayerProvider);

    this.studyPluginMembersInjector =
        StudyPlugin_MembersInjector.create(
            MembersInjectors.<StudyPlugin>noOp(), provideDataLayerProvider);

    this.csSharePluginMembersInjector =
        CsSharePlugin_MembersInjector.create(
            MembersInjectors.<CsSharePlugin>noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseEleActivity baseEleActivity) {
    baseEleActivityMembersInjector.injectMembers(baseEleActivity);
  }

  @Override
  public void inject(BaseEleFragment baseEleFragment) {
    baseEleFragmentMembersInjector.injectMembers(baseEleFragment);
  }

  @Override
  public void inject(ElePlatformDataProvider elePlatformDataProvider) {
    elePlatformDataProviderMembersInjector.injectMembers(elePlatformDataProvider);
  }

  @Override
  public void inject(ReaderUplaod readerUplaod) {
    readerUplaodMembersInjector.injectMembers(readerUplaod);
  }

  @Override
  public void inject(StudyPlugin studyPlugin) {
    studyPluginMembersInjector.injectMembers(studyPlugin);
  }

  @Override
  public void inject(CsSharePlugin csSharePlugin) {
    csSharePluginMembersInjector.injectMembers(csSharePlugin);
  }

  public static final class Builder {
    private ElearningModule elearningModule;

    private Builder() {}

    public ProElearningModule build() {
      // When no module was given, a default ElearningModule is created, so the constructor never
      // sees a null module.
      if (elearningModule == null) {
        this.elearningModule = new ElearningModule();
      }
      return new DaggerProElearningModule(this);
    }

    public Builder elearningModule(ElearningModule elearningModule) {
      // Null is rejected here, so inside build a null field can only mean that no module was set.
      if (elearningModule == null) {
        throw new NullPointerException("elearningModule");
      }
      this.elearningModule = elearningModule;
      return this;
    }
  }
}
