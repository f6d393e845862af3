// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): SQLite column types
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
