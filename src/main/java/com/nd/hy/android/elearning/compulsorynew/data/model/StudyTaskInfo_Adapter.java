/*
 * Converts StudyTaskInfo objects to and from rows of the StudyTaskInfo table for DBFlow's
 * ModelAdapter machinery. Writes use one of two paths. One is ContentValues keyed by the column
 * handles in StudyTaskInfo_Table. The other is prepared statements whose placeholder positions
 * must follow the column order of the two INSERT strings. Reads go through loadFromCursor, which
 * fills a model column by column. The did field is the only key: SQLite assigns it on insert,
 * updateAutoIncrement copies it back, and exists and getPrimaryConditionClause match rows on it
 * alone.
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
 * Maps StudyTaskInfo to its table; the nested task detail is not stored here (TaskDetailInfo has its own table).
 */
public final class StudyTaskInfo_Adapter extends ModelAdapter<StudyTaskInfo> {

    /**
     * The holder argument is not used; only the database definition is handed to the base adapter.
     */
    public StudyTaskInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudyTaskInfo> getModelClass() {
        return StudyTaskInfo.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backtick-quoted, so the name can go into SQL as is, the same quoting
        // the query strings below use.
        return "`StudyTaskInfo`";
    }

    @Override
    public final void updateAutoIncrement(StudyTaskInfo model, Number id) {
        // Receives the row id SQLite produced for an insert; storing it in did lets later saves
        // and exists checks find that row. longValue accepts any Number form of the id, e.g. an
        // Integer 7 becomes 7L.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyTaskInfo model) {
        // Returns did boxed as a Number; it is 0 for a model that was never inserted or was loaded
        // from a NULL or absent did column.
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the same key column as getCreationQuery and the did handle in
        // StudyTaskInfo_Table.
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Delegates so the column list is kept in one place, the table class.
        return StudyTaskInfo_Table.getAllColumnProperties();
    }

    /**
     * Leaves did out so SQLite's AUTOINCREMENT picks the key; bindToContentValues adds it when the
     * key must be written. Each of the five String fields gets an explicit putNull when null,
     * because a key with no entry would leave that column out of the write instead of setting it
     * to NULL. Primitive fields are always written, so a zero is stored as 0, never as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyTaskInfo model) {
        values.put(StudyTaskInfo_Table.studyMinutes.getCursorKey(), model.getStudyMinutes());
        if (model.getBeginStudyTime() != null) {
            values.put(StudyTaskInfo_Table.beginStudyTime.getCursorKey(), model.getBeginStudyTime());
        } else {
            values.putNull(StudyTaskInfo_Table.beginStudyTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.dayOrWeekStudyDuration.getCursorKey(), model.getDayOrWeekStudyDuration());
        values.put(StudyTaskInfo_Table.rankNum.getCursorKey(), model.getRankNum());
        values.put(StudyTaskInfo_Table.userCourseHours.getCursorKey(), model.getUserCourseHours());
        values.put(StudyTaskInfo_Table.unfinishDailyTaskCount.getCursorKey(), model.getUnfinishDailyTaskCount());
        values.put(StudyTaskInfo_Table.type.getCursorKey(), model.getType());
        values.put(StudyTaskInfo_Table.finsihExamCount.getCursorKey(), model.getFinsihExamCount());
        if (model.getFinishTime() != null) {
            values.put(StudyTaskInfo_Table.finishTime.getCursorKey(), model.getFinishTime());
        } else {
            values.putNull(StudyTaskInfo_Table.finishTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.isFinish.getCursorKey(), model.getIsFinish());
        if (model.getLastStudyTime() != null) {
            values.put(StudyTaskInfo_Table.lastStudyTime.getCursorKey(), model.getLastStudyTime());
        } else {
            values.putNull(StudyTaskInfo_Table.lastStudyTime.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.userId.getCursorKey(), model.getUserId());
        values.put(StudyTaskInfo_Table.studyDuration.getCursorKey(), model.getStudyDuration());
        if (model.getTaskId() != null) {
            values.put(StudyTaskInfo_Table.taskId.getCursorKey(), model.getTaskId());
        } else {
            values.putNull(StudyTaskInfo_Table.taskId.getCursorKey());
        }
        if (model.getStudyTaskid() != null) {
            values.put(StudyTaskInfo_Table.studyTaskid.getCursorKey(), model.getStudyTaskid());
        } else {
            values.putNull(StudyTaskInfo_Table.studyTaskid.getCursorKey());
        }
        values.put(StudyTaskInfo_Table.projectId.getCursorKey(), model.getProjectId());
        values.put(StudyTaskInfo_Table.finishPercent.getCursorKey(), model.getFinishPercent());
        values.put(StudyTaskInfo_Table.finishCourseCount.getCursorKey(), model.getFinishCourseCount());
        // Read straight from the taskType field rather than a getter; its column is spelled
        // TaskType with a capital T.
        values.put(StudyTaskInfo_Table.TaskType.getCursorKey(), model.taskType);
    }

    /**
     * Puts did first and then every other column, giving the full 20-value row used when the key
     * is already known.
     */
    @Override
    public final void bindToContentValues(ContentValues values, StudyTaskInfo model) {
        values.put(StudyTaskInfo_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the 19 non-key columns to positions start+1 through start+19. With start 0 they line
     * up with the 19 placeholders of getInsertStatementQuery; with start 1, as bindToStatement
     * passes, they fill positions 2 to 20 after did. The bind order must stay identical to the
     * column order in both INSERT strings, or values land in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyTaskInfo model, int start) {
        statement.bindLong(start + 1, model.getStudyMinutes());
        if (model.getBeginStudyTime() != null) {
            statement.bindString(start + 2, model.getBeginStudyTime());
        } else {
            statement.bindNull(start + 2);
        }
        statement.bindLong(start + 3, model.getDayOrWeekStudyDuration());
        statement.bindLong(start + 4, model.getRankNum());
        // userCourseHours is bound as a double into a REAL column; loadFromCursor reads it back
        // with getFloat.
        statement.bindDouble(start + 5, model.getUserCourseHours());
        statement.bindLong(start + 6, model.getUnfinishDailyTaskCount());
        statement.bindLong(start + 7, model.getType());
        statement.bindLong(start + 8, model.getFinsihExamCount());
        if (model.getFinishTime() != null) {
            statement.bindString(start + 9, model.getFinishTime());
        } else {
            statement.bindNull(start + 9);
        }
        statement.bindLong(start + 10, model.getIsFinish());
        if (model.getLastStudyTime() != null) {
            statement.bindString(start + 11, model.getLastStudyTime());
        } else {
            statement.bindNull(start + 11);
        }
        statement.bindLong(start + 12, model.getUserId());
        statement.bindLong(start + 13, model.getStudyDuration());
        if (model.getTaskId() != null) {
            statement.bindString(start + 14, model.getTaskId());
        } else {
            statement.bindNull(start + 14);
        }
        if (model.getStudyTaskid() != null) {
            statement.bindString(start + 15, model.getStudyTaskid());
        } else {
            statement.bindNull(start + 15);
        }
        statement.bindLong(start + 16, model.getProjectId());
        statement.bindDouble(start + 17, model.getFinishPercent());
        statement.bindLong(start + 18, model.getFinishCourseCount());
        statement.bindLong(start + 19, model.taskType);
    }

    /**
     * Position 1 holds did, which is why the rest is bound with start 1; this matches
     * getCompiledStatementQuery, whose first column is did.
     */
    public final void bindToStatement(DatabaseStatement statement, StudyTaskInfo model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 19 columns and 19 placeholders without did, for inserts that let SQLite assign the key.
        return "INSERT INTO `StudyTaskInfo`(`studyMinutes`,`beginStudyTime`,`dayOrWeekStudyDuration`,`rankNum`,`userCourseHours`,`unfinishDailyTaskCount`,`type`,`finsihExamCount`,`finishTime`,`isFinish`,`lastStudyTime`,`userId`,`studyDuration`,`taskId`,`studyTaskid`,`projectId`,`finishPercent`,`finishCourseCount`,`TaskType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The same columns as the insert query with did in front, 20 placeholders in all.
        return "INSERT INTO `StudyTaskInfo`(`did`,`studyMinutes`,`beginStudyTime`,`dayOrWeekStudyDuration`,`rankNum`,`userCourseHours`,`unfinishDailyTaskCount`,`type`,`finsihExamCount`,`finishTime`,`isFinish`,`lastStudyTime`,`userId`,`studyDuration`,`taskId`,`studyTaskid`,`projectId`,`finishPercent`,`finishCourseCount`,`TaskType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op. Column types follow the binders: INTEGER
        // for int and long fields, REAL for the two float fields, TEXT for the five strings.
        return "CREATE TABLE IF NOT EXISTS `StudyTaskInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyMinutes` INTEGER,`beginStudyTime` TEXT,`dayOrWeekStudyDuration` INTEGER,`rankNum` INTEGER,`userCourseHours` REAL,`unfinishDailyTaskCount` INTEGER,`type` INTEGER,`finsihExamCount` INTEGER,`finishTime` TEXT,`isFinish` INTEGER,`lastStudyTime` TEXT,`userId` INTEGER,`studyDuration` INTEGER,`taskId` TEXT,`studyTaskid` TEXT,`projectId` INTEGER,`finishPercent` REAL,`finishCourseCount` INTEGER,`TaskType` INTEGER);";
    }

    /**
     * Looks each column up by name, so a cursor with only some columns still loads. A column the
     * cursor lacks (index -1) or a NULL cell sets the field to 0 or null. Every field is assigned
     * in one branch or the other, so a reused model carries nothing over from an earlier row.
     * Example: a cursor with only did and taskId leaves studyMinutes 0 and beginStudyTime null.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyTaskInfo model) {
        int index;
        index = cursor.getColumnIndex("did");
        if (index != -1 && !cursor.isNull(index)) {
            model.did = cursor.getLong(index);
        } else {
            model.did = 0;
        }

        index = cursor.getColumnIndex("studyMinutes");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyMinutes(cursor.getInt(index));
        } else {
            model.setStudyMinutes(0);
        }

        index = cursor.getColumnIndex("beginStudyTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setBeginStudyTime(cursor.getString(index));
        } else {
            model.setBeginStudyTime(null);
        }

        index = cursor.getColumnIndex("dayOrWeekStudyDuration");
        if (index != -1 && !cursor.isNull(index)) {
            model.setDayOrWeekStudyDuration(cursor.getInt(index));
        } else {
            model.setDayOrWeekStudyDuration(0);
        }

        index = cursor.getColumnIndex("rankNum");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRankNum(cursor.getInt(index));
        } else {
            model.setRankNum(0);
        }

        index = cursor.getColumnIndex("userCourseHours");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserCourseHours(cursor.getFloat(index));
        } else {
            model.setUserCourseHours(0);
        }

        index = cursor.getColumnIndex("unfinishDailyTaskCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUnfinishDailyTaskCount(cursor.getInt(index));
        } else {
            model.setUnfinishDailyTaskCount(0);
        }

        index = cursor.getColumnIndex("type");
        if (index != -1 && !cursor.isNull(index)) {
            model.setType(cursor.getInt(index));
        } else {
            model.setType(0);
        }

        index = cursor.getColumnIndex("finsihExamCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setFinsihExamCount(cursor.getInt(index));
        } else {
            model.setFinsihExamCount(0);
        }

        index = cursor.getColumnIndex("finishTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setFinishTime(cursor.getString(index));
        } else {
            model.setFinishTime(null);
        }

        index = cursor.getColumnIndex("isFinish");
        if (index != -1 && !cursor.isNull(index)) {
            model.setIsFinish(cursor.getInt(index));
        } else {
            model.setIsFinish(0);
        }

        index = cursor.getColumnIndex("lastStudyTime");
        if (index != -1 && !cursor.isNull(index)) {
            model.setLastStudyTime(cursor.getString(index));
        } else {
            model.setLastStudyTime(null);
        }

        index = cursor.getColumnIndex("userId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0);
        }

        index = cursor.getColumnIndex("studyDuration");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyDuration(cursor.getInt(index));
        } else {
            model.setStudyDuration(0);
        }

        index = cursor.getColumnIndex("taskId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setTaskId(cursor.getString(index));
        } else {
            model.setTaskId(null);
        }

        index = cursor.getColumnIndex("studyTaskid");
        if (index != -1 && !cursor.isNull(index)) {
            model.setStudyTaskid(cursor.getString(index));
        } else {
            model.setStudyTaskid(null);
        }

        index = cursor.getColumnIndex("projectId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setProjectId(cursor.getInt(index));
        } else {
            model.setProjectId(0);
        }

        index = cursor.getColumnIndex("finishPercent");
        if (index != -1 && !cursor.isNull(index)) {
            model.setFinishPercent(cursor.getFloat(index));
        } else {
            model.setFinishPercent(0);
        }

        index = cursor.getColumnIndex("finishCourseCount");
        if (index != -1 && !cursor.isNull(index)) {
            model.setFinishCourseCount(cursor.getInt(index));
        } else {
            model.setFinishCourseCount(0);
        }

        index = cursor.getColumnIndex("TaskType");
        if (index != -1 && !cursor.isNull(index)) {
            // The TaskType column fills the taskType field directly, mirroring how
            // bindToInsertValues reads it.
            model.taskType = cursor.getInt(index);
        } else {
            model.taskType = 0;
        }
    }

    /**
     * The did > 0 test short-circuits, so a model never inserted (did 0) is reported missing
     * without running a query. Otherwise it counts rows with that did: a model with did 5 exists
     * only if a row with did 5 is in the table.
     */
    @Override
    public final boolean exists(StudyTaskInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return model.did > 0 && new Select(Method.count(new IProperty[0])).from(StudyTaskInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyTaskInfo model) {
        // Matches on did alone, so two rows with the same taskId and userId are still separate
        // rows to this adapter.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(StudyTaskInfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final StudyTaskInfo newInstance() {
        // Gives a model with default field values, ready for loadFromCursor to fill.
        return new StudyTaskInfo();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Throws IllegalArgumentException for names that are not columns of this table, as
        // StudyTaskInfo_Table.getProperty does.
        return StudyTaskInfo_Table.getProperty(columnName);
    }
}
