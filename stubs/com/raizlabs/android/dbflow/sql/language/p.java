// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of Select
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class p extends Select {
    public p(IProperty... properties) {
        super(properties);
    }
}
