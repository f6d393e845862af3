// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of IntProperty
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

public class e extends IntProperty {
    public e(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
