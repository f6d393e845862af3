// Stand-in for the smartcan frame's DaoException: a failed data-access call (REST through
// ClientResource, or the local database), with the status and the server's error body (or, for a
// call that got none, one with the status and the message).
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
        // a call that got no error body (no connection) still tells its status and message
        this.extraErrorInfo = e.getExtraErrorInfo() != null ? e.getExtraErrorInfo()
                : new ExtraErrorInfo(String.valueOf(status.getCode()), e.getMessage());
    }

    public ResourceException.Status getStatus() { return status; }

    public ExtraErrorInfo getExtraErrorInfo() { return extraErrorInfo; }
}
