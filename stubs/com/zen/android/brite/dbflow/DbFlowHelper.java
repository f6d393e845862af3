// Stand-in for brite-dbflow (com.zen.android.brite.dbflow, not served):  DbFlowHelper: saves models with a table notice, and holds briteDb
package com.zen.android.brite.dbflow;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbFlowHelper {

    public static BriteDbFlow briteDb;

    /** Saves each model like ModelAdapter.save, through SqlBrite so that queries on its table emit again. */
    @SafeVarargs
    public static <T> void save(T model, T... more) {
        saveModel(model);
        for (T other : more) {
            saveModel(other);
        }
    }

    public static <T> void save(Class<T> table, List<T> models) {
        for (T model : models) {
            saveModel(model);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void saveModel(T model) {
        if (model == null) {
            return;
        }
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        BriteDatabase database = briteDb.database(adapter.getDatabaseDefinition().getDatabaseName());
        String table = QueryBuilder.stripQuotes(adapter.getTableName());
        ContentValues values = new ContentValues();
        if (adapter.exists(model)) {
            adapter.bindToContentValues(values, model);
            List<Object> args = new ArrayList<>();
            String where = adapter.getPrimaryConditionClause(model).toSql(args);
            if (database.update(table, values, where, QueryBuilder.toArgs(args)) > 0) {
                return;
            }
            values.clear();
        }
        adapter.bindToInsertValues(values, model);
        long id = database.insert(table, values);
        if (id > 0) {
            adapter.updateAutoIncrement(model, id);
        }
    }
}
