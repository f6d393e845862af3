// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): FlowManager: init, modules, databases, adapters
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashSet;
import java.util.Set;

public class FlowManager {

    private static Context context;
    private static final DatabaseHolder globalHolder = new DatabaseHolder();
    private static final Set<Class<?>> loadedModules = new HashSet<>();

    public static synchronized void init(FlowConfig config) {
        if (context != null && context != config.getContext()) {
            // Another application context (a new run in the same VM): databases reopen under it.
            for (DatabaseDefinition database : new HashSet<>(globalHolder.databaseNameMap.values())) {
                database.close();
            }
        }
        context = config.getContext();
        for (Class<? extends DatabaseHolder> holder : config.databaseHolders) {
            initModule(holder);
        }
        try {
            // the app module's own holder, as the annotation processor names it
            initModule(Class.forName(FlowManager.class.getPackage().getName() + ".GeneratedDatabaseHolder")
                    .asSubclass(DatabaseHolder.class));
        } catch (ClassNotFoundException e) {
            // no tables in the app module
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return context;
    }

    public static synchronized void initModule(Class<? extends DatabaseHolder> holderClass) {
        if (!loadedModules.add(holderClass)) {
            return;
        }
        try {
            DatabaseHolder holder = holderClass.newInstance();
            globalHolder.databaseDefinitionMap.putAll(holder.databaseDefinitionMap);
            globalHolder.databaseNameMap.putAll(holder.databaseNameMap);
        } catch (ReflectiveOperationException e) {
            loadedModules.remove(holderClass);
            throw new RuntimeException("Cannot load database holder " + holderClass, e);
        }
    }

    public static synchronized DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition database = globalHolder.getDatabase(databaseName);
        // When no database has this name, DBFlow throws its own InvalidDBConfiguration, a
        // RuntimeException. This stub throws IllegalArgumentException instead, so a catch written
        // for DBFlow's type will miss it.
        if (database == null) {
            throw new IllegalArgumentException("Database " + databaseName + " is not registered");
        }
        return database;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = globalHolder.getDatabaseForTable(table);
        // Here too DBFlow throws InvalidDBConfiguration for a model class that no database knows.
        // This stub throws IllegalArgumentException.
        if (database == null) {
            throw new IllegalArgumentException("Model " + table + " is not registered with a database");
        }
        return database;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static Class<?> getTableClassForName(String databaseName, String tableName) {
        Class<?> table = getDatabase(databaseName).getModelClassForName(tableName);
        if (table == null) {
            throw new IllegalArgumentException("No table " + tableName + " in " + databaseName);
        }
        return table;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No adapter for " + table);
        }
        return (ModelAdapter<T>) adapter;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelContainerAdapter<T> getContainerAdapter(Class<T> table) {
        ModelContainerAdapter adapter = getDatabaseForTable(table).containerAdapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No container adapter for " + table);
        }
        return (ModelContainerAdapter<T>) adapter;
    }
}
