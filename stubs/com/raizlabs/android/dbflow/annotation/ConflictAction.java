// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): conflict algorithms of SQLiteDatabase
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE;

    public static int getSQLiteDatabaseAlgorithmInt(ConflictAction action) {
        switch (action) {
            case ROLLBACK: return SQLiteDatabase.CONFLICT_ROLLBACK;
            case ABORT: return SQLiteDatabase.CONFLICT_ABORT;
            case FAIL: return SQLiteDatabase.CONFLICT_FAIL;
            case IGNORE: return SQLiteDatabase.CONFLICT_IGNORE;
            case REPLACE: return SQLiteDatabase.CONFLICT_REPLACE;
            default: return SQLiteDatabase.CONFLICT_NONE;
        }
    }
}
