/*
 * Dagger component that supplies a DataLayer to SearchTagView. Both providers are wrapped in
 * DoubleCheck, so each component instance creates the service and the data layer at most once and
 * hands the same objects to every view it injects. initialize builds the service provider before
 * the data-layer provider because the latter takes it as an input. The builder fills in a default
 * DataLayerModule when none is given.
 */
package com.nd.hy.android.search.tag.inject.component;

import com.nd.hy.android.search.tag.inject.module.DataLayerModule;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.hy.android.search.tag.inject.module.DataLayerModule_ProvideExamServiceFactory;
import com.nd.hy.android.search.tag.service.DataLayer;
import com.nd.hy.android.search.tag.view.widget.SearchTagView;
import com.nd.hy.android.search.tag.view.widget.SearchTagView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerProAppComponent implements ProAppComponent {
  private MembersInjector<SearchTagView> searchTagViewMembersInjector;

  private Provider<DataLayer.EleSearchTagService> provideExamServiceProvider;

  private Provider<DataLayer> provideDataLayerProvider;

  private DaggerProAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  // Same as builder().build(), so it always uses a new default DataLayerModule.
  public static ProAppComponent create() {  
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // DoubleCheck caches the first result, so the service is created once per component instance.
    this.provideExamServiceProvider =
        DoubleCheck
            .provider(
                DataLayerModule_ProvideExamServiceFactory.create(
                    builder.dataLayerModule));

    // The data layer receives the cached service provider, so every data layer it produces shares
    // one service.
    this.provideDataLayerProvider =
        DoubleCheck
            .provider(
                DataLayerModule_ProvideDataLayerFactory.create(
                    builder.dataLayerModule, provideExamServiceProvider));

    // The no-op supertype injector means only SearchTagView's own fields are injected.
    this.searchTagViewMembersInjector =
        SearchTagView_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(SearchTagView searchTagView) {  
    // Each call injects from the cached providers, so several views injected by one component
    // share one DataLayer.
    searchTagViewMembersInjector.injectMembers(searchTagView);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {  
    }

    public ProAppComponent build() {  
      // A missing module is created on build, so calling dataLayerModule is optional.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {  
      // Null is rejected at once, naming the argument, rather than falling back to the default
      // module.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
