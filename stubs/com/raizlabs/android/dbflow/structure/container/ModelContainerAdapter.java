// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ModelContainerAdapter: a table mapped through ModelContainers
package com.raizlabs.android.dbflow.structure.container;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

public abstract class ModelContainerAdapter<T> {

    protected final Map<String, Class> columnMap = new HashMap<>();
    private final DatabaseDefinition databaseDefinition;

    public ModelContainerAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    /**
     * Throws in this stub, like the other bind, primary-condition, toModel and cursor-loading
     * methods below. In DBFlow, the generated container adapter implements these methods.
     */
    public void bindToInsertValues(ContentValues values, ModelContainer<T, ?> container) {
        throw new UnsupportedOperationException();
    }

    public void bindToContentValues(ContentValues values, ModelContainer<T, ?> container) {
        bindToInsertValues(values, container);
    }

    public void bindToInsertStatement(DatabaseStatement statement, ModelContainer<T, ?> container, int start) {
        throw new UnsupportedOperationException();
    }

    public void bindToStatement(DatabaseStatement statement, ModelContainer<T, ?> container) {
        bindToInsertStatement(statement, container, 0);
    }

    public boolean exists(ModelContainer<T, ?> container, DatabaseWrapper wrapper) {
        return SQLite.select(Method.count()).from(getModelClass()).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
    }

    public ConditionGroup getPrimaryConditionClause(ModelContainer<T, ?> container) {
        throw new UnsupportedOperationException();
    }

    public T toModel(ModelContainer<T, ?> container) {
        throw new UnsupportedOperationException();
    }

    public void loadFromCursor(Cursor cursor, ModelContainer<T, ?> container) {
        throw new UnsupportedOperationException();
    }

    public abstract ForeignKeyContainer<T> toForeignKeyContainer(T model);
}
