// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Property
package com.raizlabs.android.dbflow.sql.language.property;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
