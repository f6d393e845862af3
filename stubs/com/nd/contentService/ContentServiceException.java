// Stand-in for the content-service SDK's ContentServiceException.
package com.nd.contentService;

public class ContentServiceException extends Exception {
    public ContentServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
