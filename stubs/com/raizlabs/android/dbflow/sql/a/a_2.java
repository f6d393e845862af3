// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of AlterTableMigration
package com.raizlabs.android.dbflow.sql.a;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class a_2<TModel> extends AlterTableMigration<TModel> {
    public a_2(Class<TModel> table) {
        super(table);
    }
}
