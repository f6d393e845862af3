/*
 * Fixed download settings: a 2048-byte buffer, up to 5 running tasks, a ".tmp" suffix, 3
 * connection retries, 10 * 1000 connect and read timeouts, and a 2 * 1000 pause before each retry.
 */
package com.nd.module_emotionmall.cs.download;

public class DownloadConfig {
    /** 下载缓冲区 */
    public static final int BUFFER_SIZE = 2 * 1024;
    /** 默认同时存在的最大下载的任务数 */
    public static final int DEFAULT_RUNNING_TASK_LIMIT = 5;
    /** 默认的下载临时文件扩展名 */
    public static final String DEFAULT_TMP_POSTFIX = ".tmp";
    /** 连接超时时长运行重试的次数 */
    public static final int DEFAULT_MAX_CONNECTION_RETRY_COUNTS = 3;
    /** 连接超时时间 */
    public static final int DOWNLOAD_CONNECT_TIMEOUT = 10 * 1000;
    /** 读取文件超时时间 */
    public static final int DOWNLOAD_READ_TIMEOUT = 10 * 1000;
    /** 重试前的等待时间 */
    public static final int RETRY_SLEEP_TIME = 2 * 1000;
    
    /**
     * The private constructor prevents instantiation, since the class holds only constants.
     */
    private DownloadConfig() {
    }
}
