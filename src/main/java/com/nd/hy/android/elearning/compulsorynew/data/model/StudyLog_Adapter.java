/*
 * Maps StudyLog to the StudyLog table for DBFlow. Inserts bind ten columns without id so that
 * SQLite picks the key, while full binds put id first; loadFromCursor reads each column by name.
 * Null strings are written as NULL and read back as null, and numeric columns that are NULL or
 * absent read back as 0. exists and the primary condition both use id only.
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
 * Maps StudyLog to its table; id is the auto-increment key, logId the server's id of the log.
 */
public final class StudyLog_Adapter extends ModelAdapter<StudyLog> {

    public StudyLog_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudyLog> getModelClass() {
        return StudyLog.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the name so it is taken as an identifier in the SQL strings below.
        return "`StudyLog`";
    }

    @Override
    public final void updateAutoIncrement(StudyLog model, Number id) {
        // Receives the row id after an insert, e.g. 42 becomes model.id 42, which makes the next
        // exists check run a real query.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyLog model) {
        // Returns the field as it is; 0 means the row was never inserted.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyLog_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StudyLog model) {
        // putNull keeps the key in the values, so the column is set to NULL rather than left out.
        if (model.getLogId() != null) {
            values.put(StudyLog_Table.logId.getCursorKey(), model.getLogId());
        } else {
            values.putNull(StudyLog_Table.logId.getCursorKey());
        }
        // Primitive fields have no null case and are always put.
        values.put(StudyLog_Table.projectId.getCursorKey(), model.getProjectId());
        if (model.getTaskId() != null) {
            values.put(StudyLog_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            values.putNull(StudyLog_Table.taskId.getCursorKey());
        }
        values.put(StudyLog_Table.userId.getCursorKey(), model.getUserId());
        if (model.getStudyDate() != null) {
            values.put(StudyLog_Table.studyDate.getCursorKey(), model.getStudyDate());
        } else {
            values.putNull(StudyLog_Table.studyDate.getCursorKey());
        }
        values.put(StudyLog_Table.studyDuration.getCursorKey(), model.getStudyDuration());
        values.put(StudyLog_Table.userCourseHours.getCursorKey(), model.getUserCourseHours());
        values.put(StudyLog_Table.dailyTaskIsFinish.getCursorKey(), model.getDailyTaskIsFinish());
        values.put(StudyLog_Table.hasStudyTask.getCursorKey(), model.getHasStudyTask());
        values.put(StudyLog_Table.isWeekFinished.getCursorKey(), model.getIsWeekFinished());
    }

    @Override
    public final void bindToContentValues(ContentValues values, StudyLog model) {
        // Adds id to the ten insert values, giving all eleven columns.
        values.put(StudyLog_Table.id.getCursorKey(), model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyLog model, int start) {
        // Slots run from start+1 to start+10 in the column order of getInsertStatementQuery; with
        // start 0 they fill that query, and with start 1 they follow id in the compiled query.
        if (model.getLogId() != null) {
            statement.bindString(start + 1, model.getLogId());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getProjectId());
        if (model.getTaskId() != null) {
            statement.bindString(start + 3, model.getTaskId());
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.getUserId());
        if (model.getStudyDate() != null) {
            statement.bindString(start + 5, model.getStudyDate());
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.getStudyDuration());
        // The float widens to a double, e.g. 1.5f binds as 1.5 in the REAL column.
        statement.bindDouble(start + 7, model.getUserCourseHours());
        statement.bindLong(start + 8, model.getDailyTaskIsFinish());
        statement.bindLong(start + 9, model.getHasStudyTask());
        statement.bindLong(start + 10, model.getIsWeekFinished());
    }

    public final void bindToStatement(DatabaseStatement statement, StudyLog model) {
        // id takes slot 1, and start 1 shifts the rest to slots 2 to 11, matching the eleven
        // placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // The column order must match bindToInsertStatement; moving one name without the other
        // puts values into the wrong columns.
        return "INSERT INTO `StudyLog`(`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyLog`(`id`,`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves a table already on disk as it is, so a change to this schema does
        // not reach it; AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `StudyLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`logId` TEXT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`studyDate` TEXT,`studyDuration` INTEGER,`userCourseHours` REAL,`dailyTaskIsFinish` INTEGER,`hasStudyTask` INTEGER,`isWeekFinished` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StudyLog model) {
        int index;
        // getColumnIndex gives -1 when the cursor lacks the column, as with a narrower projection,
        // and the field then gets its default instead of failing.
        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.id = cursor.getLong(index);
        } else {
            // 0 marks the model as unsaved, so exists answers false without a query.
            model.id = 0;
        }

        index = cursor.getColumnIndex("logId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLogId(cursor.getString(index));
        } else {
            model.setLogId(null);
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

        index = cursor.getColumnIndex("studyDate");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyDate(cursor.getString(index));
        } else {
            model.setStudyDate(null);
        }

        index = cursor.getColumnIndex("studyDuration");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyDuration(cursor.getInt(index));
        } else {
            model.setStudyDuration(0);
        }

        index = cursor.getColumnIndex("userCourseHours");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserCourseHours(cursor.getFloat(index));
        } else {
            // A NULL REAL becomes 0, so a saved 0 and a missing value read the same.
            model.setUserCourseHours(0);
        }

        index = cursor.getColumnIndex("dailyTaskIsFinish");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDailyTaskIsFinish(cursor.getInt(index));
        } else {
            model.setDailyTaskIsFinish(0);
        }

        index = cursor.getColumnIndex("hasStudyTask");
        if (index != -1 && !cursor.isNull(index)) {
            model.setHasStudyTask(cursor.getInt(index));
        } else {
            model.setHasStudyTask(0);
        }

        index = cursor.getColumnIndex("isWeekFinished");
        if (index != -1 && !cursor.isNull(index)) {
            model.setIsWeekFinished(cursor.getInt(index));
        } else {
            // A NULL flag reads as 0, the same value an unset setIsWeekFinished would have saved.
            model.setIsWeekFinished(0);
        }
    }

    @Override
    public final boolean exists(StudyLog model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Skips the query when id is 0 or less; otherwise it counts rows with that id, e.g. id 7
        // counts rows where id = 7 and answers true if there is any.
        return model.id > 0 && new Select(Method.count(new IProperty[0])).from(StudyLog.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyLog model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id identifies a row, so two rows with the same logId are different records here.
        clause.and(StudyLog_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final StudyLog newInstance() {
        // Blank instance that loadFromCursor then fills.
        return new StudyLog();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Looks up the column property by name in StudyLog_Table.
        return StudyLog_Table.getProperty(columnName);
    }
}
