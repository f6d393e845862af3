/*
 * Dagger MembersInjector for BaseDialogFragment. It keeps the superclass injector and one provider
 * per data layer. On injectMembers it rejects a null instance, runs the superclass injection, then
 * assigns each field from its provider.
 */
package com.nd.hy.android.ele.exam.view.base;

import com.nd.ele.android.measure.problem.base.BasePbmDialogFragment;
import com.nd.hy.android.ele.exam.data.service.DataLayer;
import com.nd.hy.android.ele.exam.extra.data.service.ExamDataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final MembersInjector<BasePbmDialogFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;
  private final Provider<ExamDataLayer> mExamDataLayerProvider;

  public BaseDialogFragment_MembersInjector(
      MembersInjector<BasePbmDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider,
      Provider<ExamDataLayer> mExamDataLayerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is accepted
    // here and fails later, when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
    assert mExamDataLayerProvider != null;
    this.mExamDataLayerProvider = mExamDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // Fails early with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get again; whether that returns a shared or a new object depends on the
    // provider's scope.
    instance.mDataLayer = mDataLayerProvider.get();
    instance.mExamDataLayer = mExamDataLayerProvider.get();
  }

  /**
   * Static factory with the same arguments and result as the constructor.
   */
  public static MembersInjector<BaseDialogFragment> create(
      MembersInjector<BasePbmDialogFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider,
      Provider<ExamDataLayer> mExamDataLayerProvider) {
    return new BaseDialogFragment_MembersInjector(supertypeInjector, mDataLayerProvider, mExamDataLayerProvider);
  }
}
