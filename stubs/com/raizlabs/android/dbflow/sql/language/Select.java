// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Select
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>("SELECT", properties, table);
    }
}
