// Stand-in for the content-service SDK's ContentServiceExceptionListener.
package com.nd.contentService;

public interface ContentServiceExceptionListener {
    void onException(String url, String path, boolean isDownload, Exception exception);
}
