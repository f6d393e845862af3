/*
 * Dagger factory that returns ECourseConfigModule.provideUserRecordPolicy() as an
 * IUserRecordPolicy; nothing is cached here, so each get call asks the module again, and create
 * only wraps the given module.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import dagger.internal.Factory;

/**
 * Provides ECourseConfigModule.provideUserRecordPolicy().
 */
public final class ECourseConfigModule_ProvideUserRecordPolicyFactory implements Factory<IUserRecordPolicy> {
  private final ECourseConfigModule module;

  public ECourseConfigModule_ProvideUserRecordPolicyFactory(ECourseConfigModule module) {
    this.module = module;
  }

  @Override
  public IUserRecordPolicy get() {
    return module.provideUserRecordPolicy();
  }

  public static Factory<IUserRecordPolicy> create(ECourseConfigModule module) {
    return new ECourseConfigModule_ProvideUserRecordPolicyFactory(module);
  }
}
