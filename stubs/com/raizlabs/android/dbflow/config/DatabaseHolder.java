// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): holder of a module's databases and adapters
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    final Map<String, DatabaseDefinition> databaseNameMap = new HashMap<>();

    /** Creates (or returns) the database of this name; generated holders call it first. */
    protected DatabaseDefinition newDatabase(String name, int version) {
        DatabaseDefinition database = databaseNameMap.get(name);
        if (database == null) {
            databaseNameMap.put(name, database = new DatabaseDefinition(name, version));
        }
        return database;
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        databaseDefinitionMap.put(table, database);
        databaseNameMap.put(database.getDatabaseName(), database);
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        DatabaseDefinition database = adapter.getDatabaseDefinition();
        database.modelAdapters.put(adapter.getModelClass(), adapter);
        putDatabaseForTable(adapter.getModelClass(), database);
    }

    public void addContainerAdapter(ModelContainerAdapter<?> adapter) {
        DatabaseDefinition database = adapter.getDatabaseDefinition();
        database.containerAdapters.put(adapter.getModelClass(), adapter);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(String name) {
        return databaseNameMap.get(name);
    }
}
