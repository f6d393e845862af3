// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): holder of a module's databases and adapters; short name g
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    final Map<Class<?>, f> databaseDefinitionMap = new HashMap<>();
    final Map<String, f> databaseNameMap = new HashMap<>();

    /** Creates (or returns) the database of this name; generated holders call it first. */
    protected f newDatabase(String name, int version) {
        f database = databaseNameMap.get(name);
        if (database == null) {
            databaseNameMap.put(name, database = new f(name, version));
        }
        return database;
    }

    public void putDatabaseForTable(Class<?> table, f database) {
        databaseDefinitionMap.put(table, database);
        databaseNameMap.put(database.getDatabaseName(), database);
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        f database = (f) adapter.getDatabaseDefinition();
        database.modelAdapters.put(adapter.getModelClass(), adapter);
        putDatabaseForTable(adapter.getModelClass(), database);
    }

    public void addContainerAdapter(ModelContainerAdapter<?> adapter) {
        f database = (f) adapter.getDatabaseDefinition();
        database.containerAdapters.put(adapter.getModelClass(), adapter);
    }

    public f getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public f getDatabase(String name) {
        return databaseNameMap.get(name);
    }
}
