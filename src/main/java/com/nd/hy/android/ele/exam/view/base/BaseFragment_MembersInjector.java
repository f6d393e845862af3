/*
 * MembersInjector for BaseFragment. It holds the superclass injector and providers for the two
 * data layers. injectMembers runs the superclass step first, then writes each field from its
 * provider.
 */
package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BasePbmFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;
  private final Provider<ExamDataLayer> mExamDataLayerProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BasePbmFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider,
      Provider<ExamDataLayer> mExamDataLayerProvider) {
    // Checked only with assertions enabled; a null provider would otherwise surface at injection
    // time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    assert mExamDataLayerProvider != null;
    this.mExamDataLayerProvider = mExamDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance is refused with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection first, then this class's fields.
    supertypeInjector.injectMembers(instance);
    // A fresh get per injection; sharing depends on how the provider is scoped.
    instance.mDataLayer = mDataLayerProvider.get();
    instance.mExamDataLayer = mExamDataLayerProvider.get();
  }

  /**
   * Factory returning a new injector built from these three arguments.
   */
  public static MembersInjector<BaseFragment> create(
      MembersInjector<BasePbmFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider,
      Provider<ExamDataLayer> mExamDataLayerProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mDataLayerProvider, mExamDataLayerProvider);
  }
}
