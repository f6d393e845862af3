// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of SQLite
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class o extends SQLite {

    public static p a(IProperty... properties) {
        return select(properties);
    }

    public static <T> Update<T> a(Class<T> table) {
        return update(table);
    }

    public static <T> From<T> b(Class<T> table) {
        return delete(table);
    }
}
