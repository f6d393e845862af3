// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): FloatProperty
package com.raizlabs.android.dbflow.sql.language.property;

public class FloatProperty extends BaseProperty {
    public FloatProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
