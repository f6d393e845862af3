// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): IntProperty
package com.raizlabs.android.dbflow.sql.language.property;

public class IntProperty extends BaseProperty {
    public IntProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
