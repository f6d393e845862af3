/*
 * Sets the injected field of a BaseDialogFragment: injectMembers passes the instance to the
 * supertype injector first and only then assigns mDataLayer from its provider. The provider is
 * asked once per injection, so whether dialogs share one DataLayer depends on how that provider is
 * scoped. create is a static shorthand for the constructor.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import com.nd.hy.android.elearning.compulsorynew.data.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: the supertype members first, then mDataLayer.
 */
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<? super BaseDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseDialogFragment_MembersInjector(MembersInjector<? super BaseDialogFragment> supertypeInjector, Provider<DataLayer> mDataLayerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // A null instance fails at once with a NullPointerException, before either injector touches
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseDialogFragment> create(MembersInjector<? super BaseDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
