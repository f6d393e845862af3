/*
 * Holds the store's database name and schema version, plus an alter-table migration that adds a
 * text md5 column to the DownloadResource table.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class DownloadDatabase {

    public static final String NAME = "hy_download";

    public static final int VERSION = 2;

    public static class Migration2 extends AlterTableMigration<DownloadResource> {

        public Migration2(Class<DownloadResource> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Rows that already exist get NULL in the new md5 column.
            addColumn(SQLiteType.TEXT, "md5");
        }
    }

}
