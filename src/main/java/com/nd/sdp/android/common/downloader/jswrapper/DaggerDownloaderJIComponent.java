/*
 * Builds the object graph that fills a DownloaderJsInterface with a download manager and a file
 * strategy. The Builder supplies a DownloaderJIModule, or a new default one. initialize then wraps
 * the module's two factories in caching providers and hands them to
 * DownloaderJsInterface_MembersInjector. inject passes each target to that injector.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerDownloaderJIComponent implements DownloaderJIComponent {
  private Provider<IDownloadManager> provideDownloadManagerProvider;

  private Provider<IFileStragedy> provideFileStragedyProvider;

  private MembersInjector<DownloaderJsInterface> downloaderJsInterfaceMembersInjector;

  private DaggerDownloaderJIComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static DownloaderJIComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck makes each provider call its factory once and return that same instance
    // afterward, so every interface injected by this component shares one download manager and one
    // file strategy.
    this.provideDownloadManagerProvider = DoubleCheck.provider(DownloaderJIModule_ProvideDownloadManagerFactory.create(builder.downloaderJIModule));
    this.provideFileStragedyProvider = DoubleCheck.provider(DownloaderJIModule_ProvideFileStragedyFactory.create(builder.downloaderJIModule));
    this.downloaderJsInterfaceMembersInjector = DownloaderJsInterface_MembersInjector.create(provideDownloadManagerProvider, provideFileStragedyProvider);
  }

  @Override
  public void inject(DownloaderJsInterface jsInterface) {
    downloaderJsInterfaceMembersInjector.injectMembers(jsInterface);
  }

  public static final class Builder {
    private DownloaderJIModule downloaderJIModule;
  
    private Builder() {  
    }
  
    /**
     * If no module was set, a default DownloaderJIModule is created here.
     */
    public DownloaderJIComponent build() {  
      if (downloaderJIModule == null) {
      this.downloaderJIModule = new DownloaderJIModule();
    }
      return new DaggerDownloaderJIComponent(this);
    }
  
    /**
     * Null is rejected at once, rather than being quietly replaced with a default by build.
     */
    public Builder downloaderJIModule(DownloaderJIModule downloaderJIModule) {  
      if (downloaderJIModule == null) {
        throw new NullPointerException("downloaderJIModule");
      }
      this.downloaderJIModule = downloaderJIModule;
      return this;
    }
  }
}
