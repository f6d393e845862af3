package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.database.f;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Maps TaskDetailInfo to its table; did is the auto-increment key.
 */
public final class TaskDetailInfo_Adapter extends g<TaskDetailInfo> {

    public TaskDetailInfo_Adapter(com.raizlabs.android.dbflow.config.g holder, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
    public final d[] getAllColumnProperties() {
        return TaskDetailInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TaskDetailInfo model) {
        values.put(TaskDetailInfo_Table.projectId.e(), model.getProjectId());
        if (model.getTaskId() != null) {
            values.put(TaskDetailInfo_Table.taskId.e(), model.getTaskId());
        } else {
            values.putNull(TaskDetailInfo_Table.taskId.e());
        }
        values.put(TaskDetailInfo_Table.userId.e(), model.getUserId());
    }

    @Override
    public final void bindToContentValues(ContentValues values, TaskDetailInfo model) {
        values.put(TaskDetailInfo_Table.did.e(), model.did);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(f statement, TaskDetailInfo model, int start) {
        statement.a(start + 1, model.getProjectId());
        if (model.getTaskId() != null) {
            statement.a(start + 2, model.getTaskId());
        } else {
            statement.a(start + 2);
        }
        statement.a(start + 3, model.getUserId());
    }

    public final void bindToStatement(f statement, TaskDetailInfo model) {
        statement.a(1, model.did);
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
        return "CREATE TABLE IF NOT EXISTS `TaskDetailInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER);";
    }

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

    @Override
    public final boolean exists(TaskDetailInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.did > 0 && new p(k.a(new d[0])).a(TaskDetailInfo.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(TaskDetailInfo model) {
        e clause = e.i();
        clause.a(TaskDetailInfo_Table.did.b(model.did));
        return clause;
    }

    @Override
    public final TaskDetailInfo newInstance() {
        return new TaskDetailInfo();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return TaskDetailInfo_Table.getProperty(columnName);
    }
}
