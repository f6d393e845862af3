// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): NameAlias: a column name
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {

    private final String name;
    private final boolean raw;

    public NameAlias(String name) {
        this(name, false);
    }

    NameAlias(String name, boolean raw) {
        this.name = raw ? name : QueryBuilder.stripQuotes(name);
        this.raw = raw;
    }

    public String name() {
        return name;
    }

    public String getQuery() {
        return raw ? name : QueryBuilder.quote(name);
    }

}
