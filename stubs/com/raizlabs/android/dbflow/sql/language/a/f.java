// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of LongProperty
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public class f extends LongProperty {
    public f(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
