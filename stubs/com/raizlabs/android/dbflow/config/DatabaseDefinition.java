// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): one database: its adapters, migrations and open helper
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseDefinition {

    private final String name;
    private final int version;
    final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    final Map<Class<?>, ModelContainerAdapter> containerAdapters = new LinkedHashMap<>();
    private final Map<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    /** Made through DatabaseHolder.newDatabase. */
    DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getDatabaseName() {
        return name;
    }

    public int getDatabaseVersion() {
        return version;
    }

    public void addMigration(int version, Migration migration) {
        List<Migration> list = migrations.get(version);
        if (list == null) {
            migrations.put(version, list = new ArrayList<>());
        }
        list.add(migration);
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public Class<?> getModelClassForName(String tableName) {
        String quoted = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(tableName);
        for (ModelAdapter adapter : modelAdapters.values()) {
            if (quoted.equals(com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(adapter.getTableName()))) {
                return adapter.getModelClass();
            }
        }
        return null;
    }

    public synchronized SQLiteOpenHelper getHelper() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                    DatabaseWrapper dbWrapper = new DatabaseWrapper(db);
                    // DBFlow's upgrade also runs the .sql files under assets/migrations/<database
                    // name> for each version in the range, and it does the whole upgrade in one
                    // transaction. This stub runs only the registered Migration objects and opens
                    // no transaction.
                    for (Map.Entry<Integer, List<Migration>> entry : migrations.entrySet()) {
                        if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                            for (Migration migration : entry.getValue()) {
                                migration.onPreMigrate();
                                migration.migrate(dbWrapper);
                                migration.onPostMigrate();
                            }
                        }
                    }
                }
            };
        }
        return helper;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper != null && !wrapper.getDatabase().isOpen()) {
            // closed under it (a new run in the same VM): opened again under the current context
            helper = null;
            wrapper = null;
        }
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(getHelper().getWritableDatabase());
        }
        return wrapper;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Closes the database; the next use opens it again. */
    public synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        wrapper = null;
    }
}
