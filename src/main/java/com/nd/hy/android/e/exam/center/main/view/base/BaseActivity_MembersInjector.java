/*
 * Dagger member injector for BaseActivity. It first runs the injector for the superclass
 * BaseEleCompatActivity, then sets the package-private mDataLayer field from a DataLayer provider.
 * create is a static factory that does the same as the constructor.
 */
package com.nd.hy.android.e.exam.center.main.view.base;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.e.exam.center.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<BaseEleCompatActivity> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the fields of BaseEleCompatActivity are in place
    // before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether instances are shared depends on how the
    // provider is scoped.
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<BaseEleCompatActivity> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mDataLayerProvider);
  }
}
