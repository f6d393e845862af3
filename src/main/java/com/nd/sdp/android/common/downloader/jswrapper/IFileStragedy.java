package com.nd.sdp.android.common.downloader.jswrapper;

/**
 * 网页下载接口保存文件的策略(由DownloaderJIModule提供)
 */
public interface IFileStragedy {
}
