/*
 * Dagger factory for ECourseClientModule.provideClient(); get calls the module method anew each
 * time, keeping no instance, so every call yields a new client.
 */
package com.nd.hy.android.course.inject;

import com.nd.hy.android.platform.course.core.service.StudyClientApi;

import dagger.internal.Factory;

/**
 * Provides ECourseClientModule.provideClient().
 */
public final class ECourseClientModule_ProvideClientFactory implements Factory<StudyClientApi> {
  private final ECourseClientModule module;

  public ECourseClientModule_ProvideClientFactory(ECourseClientModule module) {
    this.module = module;
  }

  @Override
  public StudyClientApi get() {
    return module.provideClient();
  }

  public static Factory<StudyClientApi> create(ECourseClientModule module) {
    return new ECourseClientModule_ProvideClientFactory(module);
  }
}
