/*
 * Dagger factory that returns ECourseViewModule.provideViewPolicy() as an ICourseStudyPolicy; each
 * get call asks the module again, and create only wraps the given module.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;

import dagger.internal.Factory;

/**
 * Provides ECourseViewModule.provideViewPolicy().
 */
public final class ECourseViewModule_ProvideViewPolicyFactory implements Factory<ICourseStudyPolicy> {
  private final ECourseViewModule module;

  public ECourseViewModule_ProvideViewPolicyFactory(ECourseViewModule module) {
    this.module = module;
  }

  @Override
  public ICourseStudyPolicy get() {
    return module.provideViewPolicy();
  }

  public static Factory<ICourseStudyPolicy> create(ECourseViewModule module) {
    return new ECourseViewModule_ProvideViewPolicyFactory(module);
  }
}
