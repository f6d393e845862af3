/*
 * Its constructor injects itself through the Dagger component, so a plain new yields both fields
 * already set.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import javax.inject.Inject;

/**
 * 网页的下载接口: 下载管理器和文件策略由DownloaderJIComponent注入
 */
public class DownloaderJsInterface {

    @Inject
    IDownloadManager mJsDownloadManager;

    @Inject
    IFileStragedy mFileStragedy;

    public DownloaderJsInterface() {
        DaggerDownloaderJIComponent.create().inject(this);
    }
}
