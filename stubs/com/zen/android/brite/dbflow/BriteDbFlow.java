// Stand-in for brite-dbflow (com.zen.android.brite.dbflow, not served):  BriteDbFlow: SqlBrite queries over the DBFlow databases
package com.zen.android.brite.dbflow;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BriteDbFlow {

    private final SqlBrite sqlBrite;
    private final Map<String, BriteDatabase> databases = new HashMap<>();
    private final Map<String, android.database.sqlite.SQLiteDatabase> opened = new HashMap<>();

    BriteDbFlow(SqlBrite sqlBrite) {
        this.sqlBrite = sqlBrite;
    }

    synchronized BriteDatabase database(String databaseName) {
        BriteDatabase database = databases.get(databaseName);
        // sqlbrite keeps the database it opened: a new one when DBFlow's was opened again
        android.database.sqlite.SQLiteDatabase current = FlowManager.getDatabase(databaseName).getWritableDatabase().getDatabase();
        if (database == null || opened.get(databaseName) != current) {
            opened.put(databaseName, current);
            database = sqlBrite.wrapDatabaseHelper(
                    new FlowSQLiteOpenHelper(FlowManager.getDatabase(databaseName), null), Schedulers.io());
            databases.put(databaseName, database);
        }
        return database;
    }

    public <T> Table<T> table(String databaseName, String tableName, Class<T> modelClass) {
        return new Table<>(database(databaseName), tableName, modelClass);
    }

    public static class Table<T> {
        private final BriteDatabase database;
        private final String tableName;
        private final Class<T> modelClass;

        Table(BriteDatabase database, String tableName, Class<T> modelClass) {
            this.database = database;
            this.tableName = tableName;
            this.modelClass = modelClass;
        }

        public Query<T> query(String sql, String... args) {
            return new Query<>(this, sql, args);
        }
    }

    public static class Query<T> {
        private final Table<T> table;
        private final String sql;
        private final String[] args;

        Query(Table<T> table, String sql, String[] args) {
            this.table = table;
            this.sql = sql;
            this.args = args;
        }

        /** The first row as a model, now and again after each change of the table; nothing while it has no row. */
        public Observable<T> observe() {
            final ModelAdapter<T> adapter = FlowManager.getModelAdapter(table.modelClass);
            return table.database.createQuery(table.tableName, sql, args)
                    .map(new Func1<SqlBrite.Query, T>() {
                        @Override
                        public T call(SqlBrite.Query query) {
                            Cursor cursor = query.run();
                            try {
                                if (cursor == null || !cursor.moveToFirst()) {
                                    return null;
                                }
                                T model = adapter.newInstance();
                                adapter.loadFromCursor(cursor, model);
                                return model;
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    })
                    .filter(new Func1<T, Boolean>() {
                        @Override
                        public Boolean call(T model) {
                            return model != null;
                        }
                    });
        }

        /** Every row as a model, now and again after each change of the table. */
        public Observable<List<T>> observeList() {
            final ModelAdapter<T> adapter = FlowManager.getModelAdapter(table.modelClass);
            return table.database.createQuery(table.tableName, sql, args).mapToList(new Func1<Cursor, T>() {
                @Override
                public T call(Cursor cursor) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    return model;
                }
            });
        }
    }
}
