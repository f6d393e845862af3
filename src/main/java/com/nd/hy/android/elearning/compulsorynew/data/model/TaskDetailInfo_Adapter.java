/*
 * Converts TaskDetailInfo objects to and from rows of the TaskDetailInfo table with four columns.
 * Writes go through ContentValues or through prepared statements whose positions follow the INSERT
 * column order. Reads fill a model column by column from a cursor. SQLite assigns did on insert,
 * updateAutoIncrement copies it back, and row identity rests on did alone.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps TaskDetailInfo to its table; did is the auto-increment key.
 */
public final class TaskDetailInfo_Adapter extends ModelAdapter<TaskDetailInfo> {

    /**
     * The holder argument is not used; only the database definition reaches the base adapter.
     */
    public TaskDetailInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaskDetailInfo> getModelClass() {
        return TaskDetailInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`TaskDetailInfo`";
    }

    @Override
    public final void updateAutoIncrement(TaskDetailInfo model, Number id) {
        // Stores the id SQLite produced, so exists and later saves refer to the inserted row.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TaskDetailInfo model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return TaskDetailInfo_Table.getAllColumnProperties();
    }

    /**
     * did is left out so AUTOINCREMENT assigns it. A null taskId is put as an explicit NULL so the
     * column is written rather than skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TaskDetailInfo model) {
        values.put(TaskDetailInfo_Table.projectId.getCursorKey(), model.getProjectId());
        if (model.getTaskId() != null) {
            values.put(TaskDetailInfo_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            values.putNull(TaskDetailInfo_Table.taskId.getCursorKey());
        }
        values.put(TaskDetailInfo_Table.userId.getCursorKey(), model.getUserId());
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaskDetailInfo model) {
        values.put(TaskDetailInfo_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    /**
     * Binds projectId, taskId and userId to start+1 through start+3. With start 0 they match the
     * three placeholders of getInsertStatementQuery; with start 1 they follow did at position 1,
     * as in getCompiledStatementQuery. The order must match both INSERT strings.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskDetailInfo model, int start) {
        statement.bindLong(start + 1, model.getProjectId());
        if (model.getTaskId() != null) {
            statement.bindString(start + 2, model.getTaskId());
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, model.getUserId());
    }

    public final void bindToStatement(DatabaseStatement statement, TaskDetailInfo model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TaskDetailInfo`(`projectId`,`taskId`,`userId`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TaskDetailInfo`(`did`,`projectId`,`taskId`,`userId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table unchanged; did is an INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite supplies it when an insert omits it.
        return "CREATE TABLE IF NOT EXISTS `TaskDetailInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER);";
    }

    /**
     * A column missing from the cursor or a NULL cell sets the field to 0 or null, so a reused
     * model keeps nothing from an earlier row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TaskDetailInfo model) {
        int index;
        index = cursor.getColumnIndex("did");
        if (index != -1 && !cursor.isNull(index)) {
            model.did = cursor.getLong(index);
        } else {
            model.did = 0;
        }

        index = cursor.getColumnIndex("projectId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setProjectId(cursor.getInt(index));
        } else {
            model.setProjectId(0);
        }

        index = cursor.getColumnIndex("taskId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTaskId(cursor.getString(index));
        } else {
            model.setTaskId(null);
        }

        index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0);
        }
    }

    /**
     * A did of 0 or below returns false without a query. Otherwise the row count for that did
     * decides, e.g. did 3 exists only if a row with did 3 is present.
     */
    @Override
    public final boolean exists(TaskDetailInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count(new IProperty[0])).from(TaskDetailInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TaskDetailInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only did identifies a row; equal project, task and user ids do not make two rows the
        // same.
        clause.and(TaskDetailInfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final TaskDetailInfo newInstance() {
        return new TaskDetailInfo();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TaskDetailInfo_Table.getProperty(columnName);
    }
}
