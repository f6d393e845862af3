/*
 * Maps StudyStat objects to and from the StudyStat SQLite table for DBFlow: it binds fields into
 * ContentValues or statement parameters, reads cursor rows back, and supplies the SQL for creating
 * the table and inserting rows. There are two insert shapes. The insert form leaves out did, so
 * SQLite assigns it through AUTOINCREMENT and updateAutoIncrement writes it back. The compiled
 * form binds did as the first parameter. Column order in both SQL strings must match the bind
 * order in bindToInsertStatement and bindToStatement. Column properties and name lookup come from
 * StudyStat_Table.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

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
 * Model adapter binding StudyStat to its table.
 */
public final class StudyStat_Adapter extends ModelAdapter<StudyStat> {
    public StudyStat_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
                             com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudyStat> getModelClass() {
        return StudyStat.class;
    }

    @Override
    public final String getTableName() {
        // Returned already backticked, which matches the quoting used in the SQL strings below.
        return "`StudyStat`";
    }

    @Override
    public final void updateAutoIncrement(StudyStat studyStat, Number id) {
        // Receives the row id SQLite assigned on insert; longValue stores it in did so later
        // updates and exists checks target that row.
        studyStat.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyStat studyStat) {
        return studyStat.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return StudyStat_Table.getAllColumnProperties();
    }

    /**
     * Leaves did out so an insert through ContentValues lets AUTOINCREMENT choose the key; each
     * key is the cursor key of the matching StudyStat_Table property.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.studyCourse.getCursorKey(), model.getStudyCourse());
        values.put(StudyStat_Table.projectId.getCursorKey(), model.getProjectId());
        values.put(StudyStat_Table.studyDays.getCursorKey(), model.getStudyDays());
        values.put(StudyStat_Table.totalStudyMinutes.getCursorKey(), model.getTotalStudyMinutes());
        values.put(StudyStat_Table.userId.getCursorKey(), model.getUserId());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, StudyStat model) {
        // Puts did first, then reuses bindToInsertValues for the other five columns, so the full
        // row carries its key.
        contentValues.put(StudyStat_Table.did.getCursorKey(), model.did);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, StudyStat model, int start) {
        // Parameters are 1-based and shifted by start. With start 0, studyCourse goes to ?1 and
        // userId to ?5, matching getInsertStatementQuery; int fields widen to long for bindLong.
        statement.bindLong(1 + start, model.getStudyCourse());
        statement.bindLong(2 + start, model.getProjectId());
        statement.bindLong(3 + start, model.getStudyDays());
        statement.bindLong(4 + start, model.getTotalStudyMinutes());
        statement.bindLong(5 + start, model.getUserId());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, StudyStat model) {
        // did takes ?1 and calling with start 1 shifts the rest by one, so studyCourse goes to ?2
        // and userId to ?6, matching the six placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `StudyStat`(`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `StudyStat`(`did`,`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Every column is INTEGER because both the int and long fields are stored as SQLite
        // integers.
        return "CREATE TABLE IF NOT EXISTS `StudyStat`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyCourse` INTEGER,`projectId` INTEGER,`studyDays` INTEGER,`totalStudyMinutes` INTEGER,`userId` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, StudyStat model) {
        // Each column is found by name. A missing column (index -1) or an SQL NULL gives 0, so a
        // cursor that selects only some columns still fills a model with defaults instead of
        // throwing.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.did = cursor.getLong(index_did);
        } else {
            model.did = 0L;
        }

        int index_studyCourse = cursor.getColumnIndex("studyCourse");
        if (index_studyCourse != -1 && !cursor.isNull(index_studyCourse)) {
            model.setStudyCourse(cursor.getInt(index_studyCourse));
        } else {
            model.setStudyCourse(0);
        }

        int index_projectId = cursor.getColumnIndex("projectId");
        if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
            model.setProjectId(cursor.getInt(index_projectId));
        } else {
            model.setProjectId(0);
        }

        int index_studyDays = cursor.getColumnIndex("studyDays");
        if (index_studyDays != -1 && !cursor.isNull(index_studyDays)) {
            model.setStudyDays(cursor.getInt(index_studyDays));
        } else {
            model.setStudyDays(0);
        }

        int index_totalStudyMinutes = cursor.getColumnIndex("totalStudyMinutes");
        if (index_totalStudyMinutes != -1 && !cursor.isNull(index_totalStudyMinutes)) {
            model.setTotalStudyMinutes(cursor.getInt(index_totalStudyMinutes));
        } else {
            model.setTotalStudyMinutes(0);
        }

        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0L);
        }
    }

    @Override
    public final boolean exists(StudyStat model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A did of 0 or less counts as never stored and returns false without querying; otherwise
        // it counts the rows whose did equals the model's and reports whether there is at least
        // one.
        return model.did > 0 && new Select(Method.count(new IProperty[0])).from(StudyStat.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(StudyStat model) {
        ConditionGroup clause = ConditionGroup.clause();
        // did alone is the primary key, so this single equality picks out the row for updates,
        // deletes and exists.
        clause.and(StudyStat_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final StudyStat newInstance() {
        return new StudyStat();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return StudyStat_Table.getProperty(columnName);
    }
}
