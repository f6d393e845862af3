// Stand-in for the content-service SDK's ContentServiceTransmitListener.
package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

public interface ContentServiceTransmitListener {
    void onProgressed(String localFilePath, long transmitBytes, long allBytes);

    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;

    boolean isCancelled(String localFilePath);

    void onSuccess(String localFilePath, String responsePath, String md5);

    void onFail(String localFilePath, String responseString, int statusCode);
}
