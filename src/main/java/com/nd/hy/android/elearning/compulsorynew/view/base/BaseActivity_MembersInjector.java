/*
 * Performs field injection for BaseActivity: it runs the injector of the supertypes first, then
 * sets mDataLayer from the DataLayer provider. BaseActivity.onCreate asks LibsComponent to inject
 * the activity. Each call to injectMembers asks the provider again.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: the supertype members first, then mDataLayer.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<? super BaseActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseActivity_MembersInjector(MembersInjector<? super BaseActivity> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members are injected first, so this class's field is set last.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(MembersInjector<? super BaseActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
