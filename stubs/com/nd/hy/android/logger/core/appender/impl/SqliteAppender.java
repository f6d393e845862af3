// Stand-in for the e-learning logger (com.nd.hy.android.logger.core), not served.
package com.nd.hy.android.logger.core.appender.impl;

import com.nd.hy.android.logger.core.LogMessage;

/**
 * An appender storing messages in SQLite; activateHandler runs once when the logger takes it.
 */
public abstract class SqliteAppender {

    public boolean activateHandler() {
        return true;
    }

    public abstract void append(LogMessage logMessage, String sql) throws Exception;
}
