// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): IProperty
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty {

    /** The quoted column name. */
    String getCursorKey();

    NameAlias getNameAlias();

    String getQuery();
}
