// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of Property
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class g<T> extends Property<T> {
    public g(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
