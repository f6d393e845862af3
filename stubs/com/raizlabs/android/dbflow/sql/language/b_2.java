// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of Where
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class b_2<T> extends Where<T> {
    b_2(String type, IProperty[] properties, Class<T> table) {
        super(type, properties, table);
    }
}
