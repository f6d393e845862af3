// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): Update
package com.raizlabs.android.dbflow.sql.language;

public class Update<T> {

    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLCondition... conditions) {
        Set<T> set = new Set<>(table);
        set.set = new ConditionGroup().andAll(conditions);
        return set;
    }
}
