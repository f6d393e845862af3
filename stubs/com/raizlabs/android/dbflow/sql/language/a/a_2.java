// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of BaseProperty
package com.raizlabs.android.dbflow.sql.language.a;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

public class a_2 extends BaseProperty {
    public a_2(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public a_2(Class<?> table, com.raizlabs.android.dbflow.sql.language.NameAlias nameAlias) {
        super(table, nameAlias);
    }
}
