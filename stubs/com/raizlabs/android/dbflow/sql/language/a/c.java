// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of FloatProperty
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;

public class c extends FloatProperty {
    public c(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
