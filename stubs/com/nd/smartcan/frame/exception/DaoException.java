// Stand-in for the smartcan frame's DaoException: a failed data-access call (REST through
// ClientResource, or the local database), with the status and the server's error body.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

public class DaoException extends Exception {
    private final ResourceException.Status status;
    private final ExtraErrorInfo extraErrorInfo;

    public DaoException(int code, String message) {
        super(message);
        this.status = new ResourceException.Status(code);
        this.extraErrorInfo = null;
    }

    public DaoException(ResourceException e) {
        super(e.getMessage(), e);
        this.status = e.getStatus();
        this.extraErrorInfo = e.getExtraErrorInfo();
    }

    public ResourceException.Status getStatus() { return status; }

    public ExtraErrorInfo getExtraErrorInfo() { return extraErrorInfo; }
}
