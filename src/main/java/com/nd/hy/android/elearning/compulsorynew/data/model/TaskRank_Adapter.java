/*
 * Moves TaskRank objects to and from the TaskRank table for DBFlow. It binds the fields to
 * ContentValues or to a prepared statement, builds the table and reads rows back from a cursor.
 * Two column sets are kept side by side: the insert forms leave out did so SQLite assigns it, and
 * the full forms put did first and then reuse the insert binding. getInsertStatementQuery,
 * getCompiledStatementQuery, bindToInsertStatement, getCreationQuery and loadFromCursor must agree
 * on the columns and their order, so a new field means changing each of them.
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
 * Maps TaskRank to its table; did is the auto-increment key and isSelf is stored as 1 or 0.
 */
public final class TaskRank_Adapter extends ModelAdapter<TaskRank> {

    /**
     * The holder argument is not used; only the database definition is passed to the superclass.
     */
    public TaskRank_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TaskRank> getModelClass() {
        return TaskRank.class;
    }

    @Override
    public final String getTableName() {
        return "`TaskRank`";
    }

    /**
     * Receives the new row id after an insert and narrows it with longValue into did. Later
     * updates and exists then match this row instead of adding another.
     */
    @Override
    public final void updateAutoIncrement(TaskRank model, Number id) {
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TaskRank model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return TaskRank_Table.getAllColumnProperties();
    }

    /**
     * Writes every column except did. The three String columns get an explicit null when unset,
     * and isSelf becomes 1 or 0.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, TaskRank model) {
        values.put(TaskRank_Table.projectId.getCursorKey(), model.getProjectId());
        values.put(TaskRank_Table.loginUserId.getCursorKey(), model.getLoginUserId());
        if (model.getTaskId() != null) {
            values.put(TaskRank_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            values.putNull(TaskRank_Table.taskId.getCursorKey());
        }
        values.put(TaskRank_Table.dateType.getCursorKey(), model.getDateType());
        values.put(TaskRank_Table.rankType.getCursorKey(), model.getRankType());
        values.put(TaskRank_Table.isSelf.getCursorKey(), model.getIsSelf() ? 1 : 0);
        if (model.getUpdateTime() != null) {
            values.put(TaskRank_Table.updateTime.getCursorKey(), model.getUpdateTime());
        } else {
            values.putNull(TaskRank_Table.updateTime.getCursorKey());
        }
        values.put(TaskRank_Table.userId.getCursorKey(), model.getUserId());
        if (model.getUserName() != null) {
            values.put(TaskRank_Table.userName.getCursorKey(), model.getUserName());
        } else {
            values.putNull(TaskRank_Table.userName.getCursorKey());
        }
        values.put(TaskRank_Table.rankNum.getCursorKey(), model.getRankNum());
        values.put(TaskRank_Table.studyTime.getCursorKey(), model.getStudyTime());
    }

    /**
     * Puts did first and then the other eleven columns through bindToInsertValues, so this set
     * includes the key and suits an update.
     */
    @Override
    public final void bindToContentValues(ContentValues values, TaskRank model) {
        values.put(TaskRank_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    /**
     * Binds eleven values to slots start+1 to start+11, in the column order of
     * getInsertStatementQuery. With start 0, projectId goes to slot 1 and studyTime to slot 11.
     * With start 1, as bindToStatement passes, they move to slots 2 and 12.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TaskRank model, int start) {
        statement.bindLong(start + 1, model.getProjectId());
        statement.bindLong(start + 2, model.getLoginUserId());
        if (model.getTaskId() != null) {
            statement.bindString(start + 3, model.getTaskId());
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.getDateType());
        statement.bindLong(start + 5, model.getRankType());
        statement.bindLong(start + 6, model.getIsSelf() ? 1 : 0);
        if (model.getUpdateTime() != null) {
            statement.bindString(start + 7, model.getUpdateTime());
        } else {
            statement.bindNull(start + 7);
        }
        statement.bindLong(start + 8, model.getUserId());
        if (model.getUserName() != null) {
            statement.bindString(start + 9, model.getUserName());
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.getRankNum());
        // The float study time is widened to double for the REAL column.
        statement.bindDouble(start + 11, model.getStudyTime());
    }

    /**
     * did takes slot 1, and the offset of 1 shifts the other columns to slots 2 to 12. That
     * matches the twelve placeholders of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, TaskRank model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Eleven placeholders and no did, so the database assigns the key.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TaskRank`(`projectId`,`loginUserId`,`taskId`,`dateType`,`rankType`,`isSelf`,`updateTime`,`userId`,`userName`,`rankNum`,`studyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TaskRank`(`did`,`projectId`,`loginUserId`,`taskId`,`dateType`,`rankType`,`isSelf`,`updateTime`,`userId`,`userName`,`rankNum`,`studyTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * did is the only key and nothing else is unique, so several rows can share projectId,
     * loginUserId, taskId and userId.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TaskRank`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`loginUserId` INTEGER,`taskId` TEXT,`dateType` INTEGER,`rankType` INTEGER,`isSelf` INTEGER,`updateTime` TEXT,`userId` INTEGER,`userName` TEXT,`rankNum` INTEGER,`studyTime` REAL);";
    }

    /**
     * Each column is looked up by name, so a cursor from a partial select still loads. A missing
     * or NULL column leaves the field at 0, false or null instead of throwing. For example, a row
     * whose rankNum is NULL loads with rankNum 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TaskRank model) {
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

        index = cursor.getColumnIndex("loginUserId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLoginUserId(cursor.getLong(index));
        } else {
            model.setLoginUserId(0);
        }

        index = cursor.getColumnIndex("taskId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTaskId(cursor.getString(index));
        } else {
            model.setTaskId(null);
        }

        index = cursor.getColumnIndex("dateType");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDateType(cursor.getInt(index));
        } else {
            model.setDateType(0);
        }

        index = cursor.getColumnIndex("rankType");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRankType(cursor.getInt(index));
        } else {
            model.setRankType(0);
        }

        index = cursor.getColumnIndex("isSelf");
        if (index != -1 && !cursor.isNull(index)) {
            // Only the integer 1 gives true; 0 or any other value gives false.
            model.setIsSelf(cursor.getInt(index) == 1);
        } else {
            model.setIsSelf(false);
        }

        index = cursor.getColumnIndex("updateTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUpdateTime(cursor.getString(index));
        } else {
            model.setUpdateTime(null);
        }

        index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0);
        }

        index = cursor.getColumnIndex("userName");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserName(cursor.getString(index));
        } else {
            model.setUserName(null);
        }

        index = cursor.getColumnIndex("rankNum");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRankNum(cursor.getInt(index));
        } else {
            model.setRankNum(0);
        }

        index = cursor.getColumnIndex("studyTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyTime(cursor.getFloat(index));
        } else {
            model.setStudyTime(0);
        }
    }

    @Override
    public final boolean exists(TaskRank model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A did of 0 or less counts as never saved and returns false without a query. Otherwise it
        // counts the rows whose did equals the model's and returns true if there is at least one.
        return model.did > 0 && new Select(Method.count(new IProperty[0])).from(TaskRank.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(TaskRank model) {
        // The key condition is did alone, so updates and deletes through the adapter touch only
        // that one row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TaskRank_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final TaskRank newInstance() {
        return new TaskRank();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return TaskRank_Table.getProperty(columnName);
    }
}
