// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ConditionGroup
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {

    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        if (condition != null) {
            conditions.add(condition);
        }
        return this;
    }

    public ConditionGroup andAll(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            and(condition);
        }
        return this;
    }

    @Override
    public String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < conditions.size(); i++) {
            String part = conditions.get(i).toSql(args);
            if (conditions.get(i) instanceof ConditionGroup) {
                if (part.isEmpty()) {
                    continue;
                }
                part = "(" + part + ")";
            }
            sql.append(sql.length() > 0 ? " AND " : "").append(part);
        }
        return sql.toString();
    }
}
