package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

/**
 * Replaces the rows of one table that match the given conditions (a user's list of a type, a
 * task's logs, ...) with fresh ones from the server, in one transaction.
 */
public class DbBaseModelDao<T> {

    private final Class<T> mModelClass;
    private final ConditionGroup mConditions;

    public DbBaseModelDao(Class<T> modelClass, SQLCondition[] conditions) {
        this(modelClass, new ConditionGroup().andAll(conditions));
    }

    public DbBaseModelDao(Class<T> modelClass, ConditionGroup conditions) {
        mModelClass = modelClass;
        mConditions = conditions;
    }

    /**
     * The one row of the conditions becomes this model.
     */
    public void update(T model) {
        replace(null, -1, -1, model);
    }

    /**
     * All the rows of the conditions become this list (a null list leaves none).
     */
    public void updateList(List<T> models) {
        replace(models, -1, -1, null);
    }

    /**
     * Only the page of the rows that starts at offset (limit rows, in stored order) becomes this
     * list; the rows of the other pages stay.
     */
    public void updateList(List<T> models, int limit, int offset) {
        replace(models, limit, offset, null);
    }

    private void replace(List<T> models, int limit, int offset, T model) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mModelClass);
        DatabaseWrapper database = FlowManager.getDatabaseForTable(mModelClass).getWritableDatabase();
        database.beginTransaction();
        try {
            if (limit < 0) {
                SQLite.delete(mModelClass).where(mConditions).execute();
            } else {
                List<T> stored = SQLite.select().from(mModelClass).where(mConditions).queryList();
                for (T old : stored.subList(Math.min(offset, stored.size()), Math.min(offset + limit, stored.size()))) {
                    adapter.delete(old);
                }
            }
            if (model != null) {
                adapter.save(model);
            }
            if (models != null) {
                for (T item : models) {
                    adapter.save(item);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
