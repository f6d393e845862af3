// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of DatabaseWrapper
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class g extends DatabaseWrapper {
    public g(SQLiteDatabase database) {
        super(database);
    }
}
