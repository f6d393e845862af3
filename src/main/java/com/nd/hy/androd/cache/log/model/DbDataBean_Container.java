/*
 * Does the same table mapping as DbDataBean_Adapter, but for a ModelContainer, a map from column
 * name to value, instead of a DbDataBean. The constructor registers each column's Java type in
 * columnMap, and the bind methods read values by column name. toModel and toForeignKeyContainer
 * convert between the two forms, and loadFromCursor fills the map from a row. Column names and
 * bind positions must stay in step with DbDataBean_Table and the adapter's SQL.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbDataBean_Container extends ModelContainerAdapter<DbDataBean> {
    public DbDataBean_Container(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // These are the primitive field types of DbDataBean: id and logType are int, and logTime
        // is long.
        columnMap.put("id", int.class);
        columnMap.put("uid", String.class);
        columnMap.put("logType", int.class);
        columnMap.put("logContent", String.class);
        columnMap.put("deviceStateMessage", String.class);
        columnMap.put("logTime", long.class);
    }

    @Override
    public final Class<DbDataBean> getModelClass() {
        return DbDataBean.class;
    }

    @Override
    public final String getTableName() {
        return "`DbDataBean`";
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModelContainer<DbDataBean, ?> list) {
        // Each string column is read by name and written as SQL NULL when its value is null.
        String modelContaineruid = list.getStringValue("uid");
        if (modelContaineruid != null) {
            contentValues.put(DbDataBean_Table.uid.getCursorKey(), modelContaineruid);
        } else {
            contentValues.putNull(DbDataBean_Table.uid.getCursorKey());
        }
        // Numbers come from the typed getters; what they return for a missing key is up to
        // ModelContainer.
        contentValues.put(DbDataBean_Table.logType.getCursorKey(), list.getIntValue("logType"));
        String modelContainerlogContent = list.getStringValue("logContent");
        if (modelContainerlogContent != null) {
            contentValues.put(DbDataBean_Table.logContent.getCursorKey(), modelContainerlogContent);
        } else {
            contentValues.putNull(DbDataBean_Table.logContent.getCursorKey());
        }
        String modelContainerdeviceStateMessage = list.getStringValue("deviceStateMessage");
        if (modelContainerdeviceStateMessage != null) {
            contentValues.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), modelContainerdeviceStateMessage);
        } else {
            contentValues.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }
        contentValues.put(DbDataBean_Table.logTime.getCursorKey(), list.getLongValue("logTime"));
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModelContainer<DbDataBean, ?> list) {
        // id goes first, then the five insert columns.
        contentValues.put(DbDataBean_Table.id.getCursorKey(), list.getIntValue("id"));
        bindToInsertValues(contentValues, list);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement inserttatement, ModelContainer<DbDataBean, ?> list, int start) {
        // Positions start+1 to start+5 follow the insert column order uid, logType, logContent,
        // deviceStateMessage, logTime. The int logType is widened to long for bindLong.
        String modelContaineruid = list.getStringValue("uid");
        if (modelContaineruid != null) {
            inserttatement.bindString(start + 1, modelContaineruid);
        } else {
            inserttatement.bindNull(start + 1);
        }
        inserttatement.bindLong(start + 2, list.getIntValue("logType"));
        String modelContainerlogContent = list.getStringValue("logContent");
        if (modelContainerlogContent != null) {
            inserttatement.bindString(start + 3, modelContainerlogContent);
        } else {
            inserttatement.bindNull(start + 3);
        }
        String modelContainerdeviceStateMessage = list.getStringValue("deviceStateMessage");
        if (modelContainerdeviceStateMessage != null) {
            inserttatement.bindString(start + 4, modelContainerdeviceStateMessage);
        } else {
            inserttatement.bindNull(start + 4);
        }
        inserttatement.bindLong(start + 5, list.getLongValue("logTime"));
    }

    public final void bindToStatement(DatabaseStatement wrapper, ModelContainer<DbDataBean, ?> list) {
        // With id at 1 and start 1, the other columns land on 2 to 6, matching the six-column
        // compiled insert.
        wrapper.bindLong(1, list.getIntValue("id"));
        bindToInsertStatement(wrapper, list, 1);
    }

    @Override
    public final boolean exists(ModelContainer<DbDataBean, ?> list, DatabaseWrapper wrapper) {
        // A non-positive id returns false without a query, as in the adapter.
        return list.getIntValue("id") > 0 && new Select(Method.count()).from(DbDataBean.class).where(getPrimaryConditionClause(list)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DbDataBean, ?> list) {
        ConditionGroup clause = ConditionGroup.clause();
        // The key is only id.
        clause.and(DbDataBean_Table.id.eq(list.getIntValue("id")));
        return clause;
    }

    @Override
    public final DbDataBean toModel(ModelContainer<DbDataBean, ?> list) {
        // Builds a new DbDataBean and copies every column into it by name.
        DbDataBean model = new DbDataBean();
        model.setId(list.getIntValue("id"));
        model.setUid(list.getStringValue("uid"));
        model.setLogType(list.getIntValue("logType"));
        model.setLogContent(list.getStringValue("logContent"));
        model.setDeviceStateMessage(list.getStringValue("deviceStateMessage"));
        model.setLogTime(list.getLongValue("logTime"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DbDataBean, ?> list) {
        int index_id = cursor.getColumnIndex("id");
        // A missing column or a NULL stores the container's default for that key instead of
        // leaving the key out.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            // Numbers are boxed because the container holds objects.
            list.put("id", Integer.valueOf(cursor.getInt(index_id)));
        } else {
            list.putDefault("id");
        }
        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            list.put("uid", cursor.getString(index_uid));
        } else {
            list.putDefault("uid");
        }
        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            list.put("logType", Integer.valueOf(cursor.getInt(index_logType)));
        } else {
            list.putDefault("logType");
        }
        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            list.put("logContent", cursor.getString(index_logContent));
        } else {
            list.putDefault("logContent");
        }
        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            list.put("deviceStateMessage", cursor.getString(index_deviceStateMessage));
        } else {
            list.putDefault("deviceStateMessage");
        }
        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            list.put("logTime", Long.valueOf(cursor.getLong(index_logTime)));
        } else {
            list.putDefault("logTime");
        }
    }

    @Override
    public final ForeignKeyContainer<DbDataBean> toForeignKeyContainer(DbDataBean model) {
        // The foreign-key container carries only the primary key id, which is enough to identify
        // the row.
        ForeignKeyContainer modelContainer = new ForeignKeyContainer<DbDataBean>(DbDataBean.class);
        modelContainer.put(DbDataBean_Table.id, Integer.valueOf(model.getId()));
        return modelContainer;
    }
}
