/*
 * Sets up DBFlow with the generated database holder, then wraps the "CswDatabase" database in a
 * SqlBrite BriteDatabase that emits query results on the RxJava io scheduler. Call init once
 * before getDatabase. Until then getDatabase returns null.
 */
package com.nd.hy.android.cs.wrap.db;

import android.util.Log;

import com.nd.hy.android.cs.wrap.base.ContextUtil;
import com.raizlabs.android.dbflow.config.EleCsWrapperGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import rx.schedulers.Schedulers;

public class CsDatabaseHelper {

    private static BriteDatabase sBriteDatabase;
    private static SqlBrite.Logger sLogger = new LogcatLogger();
    /**
     * This must stay below sLogger. Static fields initialize in textual order, so declaring it
     * first would pass a null logger to create.
     */
    private static SqlBrite sSqlBrite = SqlBrite.create(sLogger);

    public static void init() {

        FlowManager.init(new FlowConfig.Builder(ContextUtil.getContext())
                .addDatabaseHolder(EleCsWrapperGeneratedDatabaseHolder.class)
                .build());
        // FlowManager.init must come first, because getDatabase looks up the database definition
        // that init registers.
        sBriteDatabase = sSqlBrite.wrapDatabaseHelper(new FlowSQLiteOpenHelper(FlowManager.getDatabase("CswDatabase"), null), Schedulers.io());
    }

    public static BriteDatabase getDatabase() {
        return sBriteDatabase;
    }

    public static SqlBrite.Logger getLogger() {
        return sLogger;
    }

    // Forwards the SqlBrite log output to logcat.
    private static class LogcatLogger implements SqlBrite.Logger {

        @Override
        public void log(String message) {
            Log.d("ContentService Database", message);
        }

    }

}
