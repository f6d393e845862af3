/*
 * Fills the two dependency fields of a DownloaderJsInterface by calling get once on each provider.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloaderJsInterface_MembersInjector implements MembersInjector<DownloaderJsInterface> {
  private final Provider<IDownloadManager> mJsDownloadManagerProvider;

  private final Provider<IFileStragedy> mFileStragedyProvider;

  public DownloaderJsInterface_MembersInjector(Provider<IDownloadManager> mJsDownloadManagerProvider, Provider<IFileStragedy> mFileStragedyProvider) {  
    assert mJsDownloadManagerProvider != null;
    this.mJsDownloadManagerProvider = mJsDownloadManagerProvider;
    assert mFileStragedyProvider != null;
    this.mFileStragedyProvider = mFileStragedyProvider;
  }

  @Override
  public void injectMembers(DownloaderJsInterface instance) {  
    // A null target fails with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again; with the caching providers from
    // DaggerDownloaderJIComponent, that yields the same two instances every time.
    instance.mJsDownloadManager = mJsDownloadManagerProvider.get();
    instance.mFileStragedy = mFileStragedyProvider.get();
  }

  public static MembersInjector<DownloaderJsInterface> create(Provider<IDownloadManager> mJsDownloadManagerProvider, Provider<IFileStragedy> mFileStragedyProvider) {  
    return new DownloaderJsInterface_MembersInjector(mJsDownloadManagerProvider, mFileStragedyProvider);
  }
}
