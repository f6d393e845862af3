/*
 * Sets the injected field of a BaseFragment: injectMembers hands the instance to the supertype
 * injector, then assigns mDataLayer from the DataLayer provider. Both collaborators are fixed at
 * construction and kept for the injector's lifetime, and create is a static shorthand for the
 * constructor.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: the supertype members first, then mDataLayer.
 */
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<? super BaseFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseFragment_MembersInjector(MembersInjector<? super BaseFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so members of the types above BaseFragment are in place before
    // its own field is set.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseFragment> create(MembersInjector<? super BaseFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
