/*
 * Dagger module that supplies the download manager singleton and an empty file strategy. The
 * providers carry no scope, so each injection calls the method again and gets a new strategy.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.IDownloadManager;

import dagger.Module;
import dagger.Provides;

/**
 * 网页下载接口的依赖: SDP下载管理器和文件策略
 */
@Module
public class DownloaderJIModule {

    @Provides
    IDownloadManager provideDownloadManager() {
        return DownloadManager.INSTANCE;
    }

    @Provides
    IFileStragedy provideFileStragedy() {
        return new IFileStragedy() {
        };
    }
}
