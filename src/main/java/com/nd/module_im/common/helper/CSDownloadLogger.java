/*
 * Sends download-manager log lines to the app logger at debug level under the tag "CSDownload".
 */
package com.nd.module_im.common.helper;

import com.nd.android.sdp.dm.log.DownloadLogger;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 内容服务下载的日志
 */
public enum CSDownloadLogger implements DownloadLogger {
    INSTANCE;

    @Override
    public void log(String message) {
        Logger.d("CSDownload", message);
    }
}
