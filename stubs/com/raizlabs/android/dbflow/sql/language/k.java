// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of Method
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class k extends Method {

    k(String function, IProperty... properties) {
        super(function, properties);
    }
}
