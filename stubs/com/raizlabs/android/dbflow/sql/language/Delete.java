// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Delete
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", null, table);
    }

}
