package com.nd.sdp.ele.android.download.core.base;

/**
 * 下载服务的运行配置
 */
public class Config {

    // Set by the service from setRootDownloadDirectory; file paths are built under it.
    public static String DOWNLOAD_ROOT_DIRECTORY;

    public static final int DEFAULT_MAX_DOWNLOAD_THREAD_COUNT = 2;

    public static final int BUFFER_SIZE = 8 * 1024;

    public static final int CONNECT_TIMEOUT = 15 * 1000;
}
