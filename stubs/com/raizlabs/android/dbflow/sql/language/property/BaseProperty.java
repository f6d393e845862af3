// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): BaseProperty: a column and the conditions on it
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseProperty implements IProperty {

    protected final Class<?> table;
    protected final NameAlias nameAlias;

    public BaseProperty(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName));
    }

    public BaseProperty(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public String getCursorKey() {
        return nameAlias.getQuery();
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    public Condition is(Object value) {
        return new Condition(nameAlias, "=", value);
    }

    public Condition eq(Object value) {
        return is(value);
    }

    public Condition isNot(Object value) {
        return new Condition(nameAlias, "!=", value);
    }

    public Condition notEq(Object value) {
        return isNot(value);
    }

    public Condition lessThan(Object value) {
        return new Condition(nameAlias, "<", value);
    }

    public Condition in(Object first, Object... rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        for (Object value : rest) {
            values.add(value);
        }
        return new Condition(nameAlias, "IN", values.toArray());
    }

    public Condition in(Collection<?> values) {
        return new Condition(nameAlias, "IN", values.toArray());
    }
}
