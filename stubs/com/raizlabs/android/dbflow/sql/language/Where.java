// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Where: a SELECT, UPDATE or DELETE on one table, built and run with bound values
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    final String type;
    final IProperty[] properties;
    final Class<T> table;
    ConditionGroup set;
    private final ConditionGroup conditions = new ConditionGroup();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(String type, IProperty[] properties, Class<T> table) {
        this.type = type;
        this.properties = properties;
        this.table = table;
    }

    public Where<T> where(SQLCondition... conditions) {
        conditions = conditions == null ? new SQLCondition[0] : conditions;
        for (SQLCondition condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String tableName() {
        return FlowManager.getTableName(table);
    }

    /** The statement with a ? for each value; the values go to args. */
    public String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(type);
        if ("UPDATE".equals(type)) {
            sql.append(' ').append(tableName()).append(" SET ").append(set.toSql(args).replace(" AND ", ","));
        } else {
            if ("SELECT".equals(type)) {
                if (properties == null || properties.length == 0) {
                    sql.append(" *");
                } else {
                    for (int i = 0; i < properties.length; i++) {
                        sql.append(i > 0 ? "," : " ").append(properties[i].getQuery());
                    }
                }
            }
            sql.append(" FROM ").append(tableName());
        }
        String where = conditions.toSql(args);
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(android.text.TextUtils.join(",", orderBy));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    public String getQuery() {
        List<Object> args = new ArrayList<>();
        return QueryBuilder.inline(toSql(args), args);
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase();
    }

    public Cursor query() {
        return query(database());
    }

    /**
     * Passes each value as a bound ? argument, whereas DBFlow writes the values into the SQL text,
     * as getQuery does here, and runs it with no arguments.
     */
    public Cursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        return wrapper.rawQuery(sql, QueryBuilder.toArgs(args));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        int oldLimit = limit;
        limit = 1;
        List<T> list = queryList();
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        try {
            if (properties != null && properties.length > 0) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData() {
        return count() > 0;
    }

    /** Runs an UPDATE or DELETE (or a SELECT, to no effect). */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        if ("SELECT".equals(type)) {
            query().close();
        } else {
            database().execSQL(sql, args.toArray());
        }
    }
}
