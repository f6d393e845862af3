// Stand-in for the e-learning logger (com.nd.hy.android.logger.core), not served.
package com.nd.hy.android.logger.core;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.logger.core.appender.impl.SqliteAppender;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Named loggers writing to logcat and to the appenders that the asset hy_logger.properties names
 * (key "appenders", class names separated by commas); init creates and activates them.
 */
public final class Logger {

    public static final String CONFIG = "hy_logger.properties";
    private static final List<SqliteAppender> sAppenders = new ArrayList<>();

    private final String mName;

    private Logger(String name) {
        mName = name;
    }

    public static synchronized void init(Context context) {
        sAppenders.clear();
        Properties config = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG)) {
            config.load(in);
        } catch (Exception e) {
            return;
        }
        for (String name : config.getProperty("appenders", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                SqliteAppender appender = (SqliteAppender) Class.forName(name.trim()).newInstance();
                if (appender.activateHandler()) {
                    sAppenders.add(appender);
                }
            } catch (ReflectiveOperationException e) {
                Log.e("Logger", "appender " + name, e);
            }
        }
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String message) {
        Log.d(mName.isEmpty() ? "Logger" : mName, message);
        LogMessage logMessage = new LogMessage(mName, message);
        for (SqliteAppender appender : sAppenders) {
            try {
                appender.append(logMessage, null);
            } catch (Exception e) {
                Log.e("Logger", "append", e);
            }
        }
    }
}
