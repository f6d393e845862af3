// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): IProperty; short name sql.language.a.d
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty {

    /** The quoted column name. */
    String getCursorKey();

    String e();

    NameAlias getNameAlias();

    NameAlias c();

    String getQuery();
}
