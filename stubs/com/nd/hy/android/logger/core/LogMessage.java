// Stand-in for the e-learning logger (com.nd.hy.android.logger.core), not served.
package com.nd.hy.android.logger.core;

/**
 * One message handed to the appenders.
 */
public class LogMessage {

    private final String mLoggerName;
    private final String mMessage;

    public LogMessage(String loggerName, String message) {
        mLoggerName = loggerName;
        mMessage = message;
    }

    public String getLoggerName() {
        return mLoggerName;
    }

    public String getMessage() {
        return mMessage;
    }
}
