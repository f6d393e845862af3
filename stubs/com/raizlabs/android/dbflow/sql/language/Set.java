// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Set: the SET part of an UPDATE
package com.raizlabs.android.dbflow.sql.language;

public class Set<T> extends Where<T> {

    Set(Class<T> table) {
        super("UPDATE", null, table);
    }
}
