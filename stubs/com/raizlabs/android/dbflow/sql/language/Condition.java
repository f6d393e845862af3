// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Condition: column, operator, values
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.Arrays;
import java.util.List;

public class Condition implements SQLCondition {

    private final NameAlias column;
    private final String operation;
    private final List<Object> values;

    public Condition(NameAlias column, String operation, Object... values) {
        this.column = column;
        this.operation = operation;
        this.values = Arrays.asList(values);
    }

    @Override
    public String toSql(List<Object> args) {
        String col = column.getQuery();
        if (values.size() == 1 && values.get(0) == null) {
            return col + ("=".equals(operation) ? " IS NULL" : "!=".equals(operation) ? " IS NOT NULL" : " " + operation + " NULL");
        }
        if (operation.endsWith("IN")) {
            StringBuilder sql = new StringBuilder(col).append(' ').append(operation).append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i > 0 ? ",?" : "?");
                args.add(QueryBuilder.toDatabaseValue(values.get(i)));
            }
            return sql.append(')').toString();
        }
        args.add(QueryBuilder.toDatabaseValue(values.get(0)));
        return col + operation + "?";
    }
}
