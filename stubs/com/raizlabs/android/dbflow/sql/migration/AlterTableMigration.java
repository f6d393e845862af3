// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): AlterTableMigration: adds columns to a table
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlterTableMigration<TModel> implements Migration {

    private final Class<TModel> table;
    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public AlterTableMigration<TModel> addColumn(SQLiteType type, String columnName) {
        columns.put(QueryBuilder.stripQuotes(columnName), type);
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    /** Adds each column the table does not have yet (a table created at this version has them all). */
    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            boolean present;
            try {
                present = cursor.getColumnIndex(column.getKey()) >= 0;
            } finally {
                cursor.close();
            }
            if (!present) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + QueryBuilder.quote(column.getKey())
                        + " " + column.getValue().name());
            }
        }
    }

    @Override
    public void onPostMigrate() {
    }
}
