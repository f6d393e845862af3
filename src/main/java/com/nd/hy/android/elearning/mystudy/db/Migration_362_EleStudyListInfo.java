/*
 * Schema upgrade for the study-list table that adds an integer count column. The column name is
 * taken from the table's count property, so it stays in step with the model.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * 升级时为学习列表表增加 count 列
 */

public class Migration_362_EleStudyListInfo extends AlterTableMigration<EleStudyListInfo> {
    public Migration_362_EleStudyListInfo(Class<EleStudyListInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, EleStudyListInfo_Table.count.getNameAlias().name());
    }
}
