/*
 * Dagger factory that calls the module's file strategy provider on every get, so each call yields
 * a new strategy, and rejects a null result with a NullPointerException.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloaderJIModule_ProvideFileStragedyFactory implements Factory<IFileStragedy> {
  private final DownloaderJIModule module;

  public DownloaderJIModule_ProvideFileStragedyFactory(DownloaderJIModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public IFileStragedy get() {
    return Preconditions.checkNotNull(module.provideFileStragedy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IFileStragedy> create(DownloaderJIModule module) {
    return new DownloaderJIModule_ProvideFileStragedyFactory(module);
  }
}
