// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): ModelAdapter: writes and reads one table for its generated subclass
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public String getCompiledStatementQuery() {
        return getInsertStatementQuery();
    }

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        throw new UnsupportedOperationException(getTableName() + " binds no insert statement");
    }

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public boolean exists(T model, DatabaseWrapper wrapper) {
        return SQLite.select(Method.count()).from(getModelClass()).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    public IProperty[] getAllColumnProperties() {
        // Gives an empty array unless a subclass overrides it, whereas in DBFlow this method is
        // abstract and generated for every table.
        return new IProperty[0];
    }

    public BaseProperty getProperty(String columnName) {
        throw new IllegalArgumentException("No column " + columnName);
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new IllegalStateException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.ABORT;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.ABORT;
    }

    /**
     * Updates the row, or inserts it, in one transaction: SQLite's own lock orders the saves of all threads,
     * and a save inside the caller's open transaction (TaskCreator.create) joins it instead of waiting.
     */
    public void save(T model) {
        // Sends no model-change notification after the save, whereas DBFlow's adapter notifies
        // listeners after each successful save, insert, update and delete.
        DatabaseWrapper db = databaseDefinition.getWritableDatabase();
        db.beginTransaction();
        try {
            if (!exists(model, db) || update(model, db) == 0) {
                insert(model, db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insert(T model) {
        insert(model, databaseDefinition.getWritableDatabase());
    }

    private long insert(T model, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > 0) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        update(model, databaseDefinition.getWritableDatabase());
    }

    private int update(T model, DatabaseWrapper db) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<Object> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).toSql(args);
        return (int) db.updateWithOnConflict(getTableName(), values, where, QueryBuilder.toArgs(args),
                ConflictAction.getSQLiteDatabaseAlgorithmInt(getUpdateOnConflictAction()));
    }

    public void delete(T model) {
        List<Object> args = new ArrayList<>();
        String where = getPrimaryConditionClause(model).toSql(args);
        databaseDefinition.getWritableDatabase().delete(getTableName(), where, QueryBuilder.toArgs(args));
    }

}
