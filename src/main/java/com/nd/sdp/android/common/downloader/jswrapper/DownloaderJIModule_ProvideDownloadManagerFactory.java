/*
 * Dagger factory that asks the module for the download manager on every get and throws a
 * NullPointerException if the module returns null.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloaderJIModule_ProvideDownloadManagerFactory implements Factory<IDownloadManager> {
  private final DownloaderJIModule module;

  public DownloaderJIModule_ProvideDownloadManagerFactory(DownloaderJIModule module) {
    // Runs only when JVM assertions are enabled; without them a null module shows up later, in
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public IDownloadManager get() {
    return Preconditions.checkNotNull(module.provideDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDownloadManager> create(DownloaderJIModule module) {
    return new DownloaderJIModule_ProvideDownloadManagerFactory(module);
  }
}
