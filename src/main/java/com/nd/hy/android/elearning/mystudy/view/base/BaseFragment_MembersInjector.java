/*
 * Injects BaseFragment with Dagger: injectMembers runs the BaseEleFragment supertype injector
 * first, then sets mClienApi from its provider. A null instance is rejected with a
 * NullPointerException, and create is a static factory taking the same arguments as the
 * constructor.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<BaseEleFragment> supertypeInjector;
  private final Provider<ClientApi> mClienApiProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    // Checked only when assertions are enabled; otherwise a null argument fails later in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mClienApiProvider != null;
    this.mClienApiProvider = mClienApiProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this class's own field, and the provider is asked again
    // on every call.
    supertypeInjector.injectMembers(instance);
    instance.mClienApi = mClienApiProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<BaseEleFragment> supertypeInjector,
      Provider<ClientApi> mClienApiProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, mClienApiProvider);
  }
}
