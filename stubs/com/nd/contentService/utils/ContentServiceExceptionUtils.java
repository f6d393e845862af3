// Stand-in for the content-service SDK's ContentServiceExceptionUtils: the text of a
// content-service failure (the server's message for its "CS/" codes), else null.
package com.nd.contentService.utils;

import android.content.Context;

import com.nd.contentService.ContentServiceException;
import com.nd.smartcan.core.restful.ResourceException;

public final class ContentServiceExceptionUtils {
    private ContentServiceExceptionUtils() {
    }

    public static String getDisplayMessage(Context context, Throwable e) {
        if (e instanceof ResourceException) {
            ResourceException re = (ResourceException) e;
            if (re.getExtraErrorInfo() != null && re.getExtraErrorInfo().getCode() != null
                    && re.getExtraErrorInfo().getCode().startsWith("CS/")) {
                return re.getExtraErrorInfo().getMessage();
            }
            return null;
        }
        return e instanceof ContentServiceException ? e.getMessage() : null;
    }
}
