// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): LongProperty
package com.raizlabs.android.dbflow.sql.language.property;

public class LongProperty extends BaseProperty {
    public LongProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
