/*
 * Dagger MembersInjector for BaseManager. It holds a Provider of StudyClientApi and writes the
 * result of a fresh lookup into the package-private field on each injectMembers call.
 */
package com.nd.hy.android.platform.course.core.service;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseManager's injected field mStudyClientApi.
 */
public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<StudyClientApi> mStudyClientApiProvider;

  public BaseManager_MembersInjector(Provider<StudyClientApi> mStudyClientApiProvider) {
    this.mStudyClientApiProvider = mStudyClientApiProvider;
  }

  public static MembersInjector<BaseManager> create(Provider<StudyClientApi> mStudyClientApiProvider) {
    return new BaseManager_MembersInjector(mStudyClientApiProvider);
  }

  @Override
  public void injectMembers(BaseManager instance) {
    // A null target fails with a clear NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on every call; whether instances are shared depends on the binding's
    // scope.
    instance.mStudyClientApi = mStudyClientApiProvider.get();
  }
}
