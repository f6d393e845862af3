/*
 * Receives the download library's log output, one method per level, each taking a tag and a
 * message.
 */
package com.nd.sdp.ele.android.download.core.logger;

/**
 * 下载库的日志输出
 */
public interface IDownloadLogger {

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);
}
