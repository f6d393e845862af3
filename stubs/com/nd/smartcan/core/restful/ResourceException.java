// Stand-in for the smartcan SDK's ResourceException: a failed REST call, with the HTTP status
// and the server's error body.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    /** Status of a call that reached no server. */
    public static final int CONNECTOR_ERROR = 1001;

    private final Status status;
    private final ExtraErrorInfo extraErrorInfo;

    public ResourceException(int code, String message, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(message, cause);
        this.status = new Status(code);
        this.extraErrorInfo = extraErrorInfo;
    }

    public ResourceException(int code, String message) {
        this(code, message, null, null);
    }

    public Status getStatus() { return status; }

    public ExtraErrorInfo getExtraErrorInfo() { return extraErrorInfo; }

    /** HTTP status of a failed call. */
    public static class Status {
        private final int code;

        public Status(int code) { this.code = code; }

        public int getCode() { return code; }

        @Override
        public String toString() { return String.valueOf(code); }
    }
}
