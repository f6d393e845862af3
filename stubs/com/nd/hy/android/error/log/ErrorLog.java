// Stand-in for the e-learning play-error reporting library (com.nd.hy.android.error.log, not served): crash and error
// reporting does nothing here.
package com.nd.hy.android.error.log;

public final class ErrorLog {

    private static final ErrorLog INSTANCE = new ErrorLog();

    private ErrorLog() {
    }

    public static ErrorLog getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String host, int type, String userId, String userName) {
        // nothing is reported
    }
}
