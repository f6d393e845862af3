// Stand-in for the content-service SDK's ContentServiceRequestListener.
package com.nd.contentService.interfaces;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceRequestListener {
    void onDownloadSuccess(String url, String path, String md5);

    void onUploadSuccess(String path, Dentry dentry, String md5);

    void onProgressed(String path, long now, long total);

    void onException(String url, String path, boolean isDownload, Exception exception);

    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
