// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): LongProperty
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends com.raizlabs.android.dbflow.sql.language.a.a_2 {
    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
