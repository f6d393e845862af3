// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of DatabaseStatement
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class f extends DatabaseStatement {
    public f(SQLiteStatement statement) {
        super(statement);
    }
}
