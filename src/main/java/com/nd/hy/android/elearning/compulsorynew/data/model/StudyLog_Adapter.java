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
 * Maps StudyLog to its table; id is the auto-increment key, logId the server's id of the log.
 */
public final class StudyLog_Adapter extends g<StudyLog> {

    public StudyLog_Adapter(com.raizlabs.android.dbflow.config.g holder, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudyLog> getModelClass() {
        return StudyLog.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyLog`";
    }

    @Override
    public final void updateAutoIncrement(StudyLog model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyLog model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final d[] getAllColumnProperties() {
        return StudyLog_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, StudyLog model) {
        if (model.getLogId() != null) {
            values.put(StudyLog_Table.logId.e(), model.getLogId());
        } else {
            values.putNull(StudyLog_Table.logId.e());
        }
        values.put(StudyLog_Table.projectId.e(), model.getProjectId());
        if (model.getTaskId() != null) {
            values.put(StudyLog_Table.taskId.e(), model.getTaskId());
        } else {
            values.putNull(StudyLog_Table.taskId.e());
        }
        values.put(StudyLog_Table.userId.e(), model.getUserId());
        if (model.getStudyDate() != null) {
            values.put(StudyLog_Table.studyDate.e(), model.getStudyDate());
        } else {
            values.putNull(StudyLog_Table.studyDate.e());
        }
        values.put(StudyLog_Table.studyDuration.e(), model.getStudyDuration());
        values.put(StudyLog_Table.userCourseHours.e(), model.getUserCourseHours());
        values.put(StudyLog_Table.dailyTaskIsFinish.e(), model.getDailyTaskIsFinish());
        values.put(StudyLog_Table.hasStudyTask.e(), model.getHasStudyTask());
        values.put(StudyLog_Table.isWeekFinished.e(), model.getIsWeekFinished());
    }

    @Override
    public final void bindToContentValues(ContentValues values, StudyLog model) {
        values.put(StudyLog_Table.id.e(), model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(f statement, StudyLog model, int start) {
        if (model.getLogId() != null) {
            statement.a(start + 1, model.getLogId());
        } else {
            statement.a(start + 1);
        }
        statement.a(start + 2, model.getProjectId());
        if (model.getTaskId() != null) {
            statement.a(start + 3, model.getTaskId());
        } else {
            statement.a(start + 3);
        }
        statement.a(start + 4, model.getUserId());
        if (model.getStudyDate() != null) {
            statement.a(start + 5, model.getStudyDate());
        } else {
            statement.a(start + 5);
        }
        statement.a(start + 6, model.getStudyDuration());
        statement.a(start + 7, model.getUserCourseHours());
        statement.a(start + 8, model.getDailyTaskIsFinish());
        statement.a(start + 9, model.getHasStudyTask());
        statement.a(start + 10, model.getIsWeekFinished());
    }

    public final void bindToStatement(f statement, StudyLog model) {
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyLog`(`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyLog`(`id`,`logId`,`projectId`,`taskId`,`userId`,`studyDate`,`studyDuration`,`userCourseHours`,`dailyTaskIsFinish`,`hasStudyTask`,`isWeekFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `StudyLog`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`logId` TEXT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`studyDate` TEXT,`studyDuration` INTEGER,`userCourseHours` REAL,`dailyTaskIsFinish` INTEGER,`hasStudyTask` INTEGER,`isWeekFinished` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StudyLog model) {
        int index;
        index = cursor.getColumnIndex("id");
        if (index != -1 && !cursor.isNull(index)) {
            model.id = cursor.getLong(index);
        } else {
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
            model.setIsWeekFinished(0);
        }
    }

    @Override
    public final boolean exists(StudyLog model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.id > 0 && new p(k.a(new d[0])).a(StudyLog.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(StudyLog model) {
        e clause = e.i();
        clause.a(StudyLog_Table.id.b(model.id));
        return clause;
    }

    @Override
    public final StudyLog newInstance() {
        return new StudyLog();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return StudyLog_Table.getProperty(columnName);
    }
}
