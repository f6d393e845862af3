// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Property
package com.raizlabs.android.dbflow.sql.language.property;

public class Property<T> extends com.raizlabs.android.dbflow.sql.language.a.a_2 {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
