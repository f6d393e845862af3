// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ForeignKeyContainer: the key of a referenced row, loading it on demand
package com.raizlabs.android.dbflow.structure.container;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;

import java.util.Map;

public class ForeignKeyContainer<T> extends ModelContainer<T, Map<String, Object>> {

    private T model;

    public ForeignKeyContainer(Class<T> table) {
        super(table);
    }

    public ForeignKeyContainer(ModelContainer<T, ?> existing) {
        super(existing.getTable());
        data.putAll(existing.getData());
    }

    /** The referenced model, read from its table by the keys held here. */
    public T toModel() {
        if (model == null) {
            ConditionGroup keys = new ConditionGroup();
            for (Map.Entry<String, Object> key : data.entrySet()) {
                keys.and(new BaseProperty(table, new NameAlias(key.getKey())).eq(key.getValue()));
            }
            model = SQLite.select().from(table).where(keys).querySingle();
        }
        return model;
    }
}
