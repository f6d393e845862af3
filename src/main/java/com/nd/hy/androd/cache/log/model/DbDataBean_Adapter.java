/*
 * Maps DbDataBean objects to and from rows of the DbDataBean SQLite table through the hooks DBFlow
 * calls to create the table, save, load or check a row. The insert path leaves out id so that
 * SQLite's AUTOINCREMENT assigns it, and updateAutoIncrement then writes the new key back into the
 * model. The full path includes id. Column names and order come from DbDataBean_Table and must
 * agree with the SQL strings here.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class DbDataBean_Adapter extends ModelAdapter<DbDataBean> {
    public DbDataBean_Adapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        // holderDefinition is not used; only the database definition reaches the base adapter.
        super(databaseDefinition);
    }

    @Override
    public final Class<DbDataBean> getModelClass() {
        return DbDataBean.class;
    }

    @Override
    public final String getTableName() {
        // Backquoted so the name is used as-is in generated SQL.
        return "`DbDataBean`";
    }

    @Override
    public final void updateAutoIncrement(DbDataBean model, Number id) {
        // Narrows the row id to int, the type of the model's id field.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DbDataBean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DbDataBean_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, DbDataBean model) {
        // A null string is stored as SQL NULL rather than as text; the same holds for each of the
        // three string columns.
        if (model.getUid() != null) {
            contentValues.put(DbDataBean_Table.uid.getCursorKey(), model.getUid());
        } else {
            contentValues.putNull(DbDataBean_Table.uid.getCursorKey());
        }
        // The int and long columns are stored directly, so they are never NULL on write.
        contentValues.put(DbDataBean_Table.logType.getCursorKey(), model.getLogType());
        if (model.getLogContent() != null) {
            contentValues.put(DbDataBean_Table.logContent.getCursorKey(), model.getLogContent());
        } else {
            contentValues.putNull(DbDataBean_Table.logContent.getCursorKey());
        }
        if (model.getDeviceStateMessage() != null) {
            contentValues.put(DbDataBean_Table.deviceStateMessage.getCursorKey(), model.getDeviceStateMessage());
        } else {
            contentValues.putNull(DbDataBean_Table.deviceStateMessage.getCursorKey());
        }
        contentValues.put(DbDataBean_Table.logTime.getCursorKey(), model.getLogTime());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, DbDataBean model) {
        // Puts id first, then the same five columns the insert path uses.
        contentValues.put(DbDataBean_Table.id.getCursorKey(), model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DbDataBean model, int start) {
        // Positions are offset by start: with start 0 they run 1 to 5, matching the insert query's
        // five placeholders in the order uid, logType, logContent, deviceStateMessage, logTime.
        if (model.getUid() != null) {
            statement.bindString(start + 1, model.getUid());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getLogType());
        if (model.getLogContent() != null) {
            statement.bindString(start + 3, model.getLogContent());
        } else {
            statement.bindNull(start + 3);
        }
        if (model.getDeviceStateMessage() != null) {
            statement.bindString(start + 4, model.getDeviceStateMessage());
        } else {
            statement.bindNull(start + 4);
        }
        statement.bindLong(start + 5, model.getLogTime());
    }

    public final void bindToStatement(DatabaseStatement statement, DbDataBean model) {
        // id takes placeholder 1, and the call with start 1 fills 2 to 6, matching the compiled
        // query's six placeholders.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DbDataBean`(`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DbDataBean`(`id`,`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Column order here and in both insert queries must match the bind positions above.
        // Reordering one without the others binds values into the wrong columns.
        return "CREATE TABLE IF NOT EXISTS `DbDataBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT,`logType` INTEGER,`logContent` TEXT,`deviceStateMessage` TEXT,`logTime` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DbDataBean model) {
        int index_id = cursor.getColumnIndex("id");
        // A column missing from the cursor (index -1) or holding NULL leaves the field at its
        // default: 0 for numbers, null for strings.
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getInt(index_id));
        } else {
            model.setId(0);
        }
        int index_uid = cursor.getColumnIndex("uid");
        if (index_uid != -1 && !cursor.isNull(index_uid)) {
            model.setUid(cursor.getString(index_uid));
        } else {
            model.setUid(null);
        }
        int index_logType = cursor.getColumnIndex("logType");
        if (index_logType != -1 && !cursor.isNull(index_logType)) {
            model.setLogType(cursor.getInt(index_logType));
        } else {
            model.setLogType(0);
        }
        int index_logContent = cursor.getColumnIndex("logContent");
        if (index_logContent != -1 && !cursor.isNull(index_logContent)) {
            model.setLogContent(cursor.getString(index_logContent));
        } else {
            model.setLogContent(null);
        }
        int index_deviceStateMessage = cursor.getColumnIndex("deviceStateMessage");
        if (index_deviceStateMessage != -1 && !cursor.isNull(index_deviceStateMessage)) {
            model.setDeviceStateMessage(cursor.getString(index_deviceStateMessage));
        } else {
            model.setDeviceStateMessage(null);
        }
        int index_logTime = cursor.getColumnIndex("logTime");
        if (index_logTime != -1 && !cursor.isNull(index_logTime)) {
            model.setLogTime(cursor.getLong(index_logTime));
        } else {
            model.setLogTime(0);
        }
    }

    @Override
    public final boolean exists(DbDataBean model, DatabaseWrapper wrapper) {
        // An id of 0 or less, as on a model never saved, returns false without a query; otherwise
        // it counts the rows whose id matches.
        return model.getId() > 0 && new Select(Method.count()).from(DbDataBean.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DbDataBean model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The primary key is the single id column.
        clause.and(DbDataBean_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final DbDataBean newInstance() {
        return new DbDataBean();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Throws IllegalArgumentException for a name that is not one of the table's columns.
        return DbDataBean_Table.getProperty(name);
    }
}
