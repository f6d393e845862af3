// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): From: the table of a query, before its conditions
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class From<T> extends Where<T> {
    From(String type, IProperty[] properties, Class<T> table) {
        super(type, properties, table);
    }
}
