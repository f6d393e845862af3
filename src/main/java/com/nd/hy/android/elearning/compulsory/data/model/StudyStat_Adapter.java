package com.nd.hy.android.elearning.compulsory.data.model;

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
 * Model adapter binding StudyStat to its table.
 */
public final class StudyStat_Adapter extends g<StudyStat> {
    public StudyStat_Adapter(com.raizlabs.android.dbflow.config.g holder,
                             com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<StudyStat> getModelClass() {
        return StudyStat.class;
    }

    @Override
    public final String getTableName() {
        return "`StudyStat`";
    }

    /**
     * Copies the id into did; longValue() drops any fractional part of a non-integral Number.
     */
    @Override
    public final void updateAutoIncrement(StudyStat studyStat, Number id) {
        studyStat.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(StudyStat studyStat) {
        return studyStat.did;
    }

    /**
     * Must match the did column that getCreationQuery declares INTEGER PRIMARY KEY AUTOINCREMENT.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final d[] getAllColumnProperties() {
        return StudyStat_Table.getAllColumnProperties();
    }

    /**
     * Binds every column except did, so an insert leaves the key to AUTOINCREMENT.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, StudyStat model) {
        values.put(StudyStat_Table.studyCourse.e(), model.getStudyCourse());
        values.put(StudyStat_Table.projectId.e(), model.getProjectId());
        values.put(StudyStat_Table.studyDays.e(), model.getStudyDays());
        values.put(StudyStat_Table.totalStudyMinutes.e(), model.getTotalStudyMinutes());
        values.put(StudyStat_Table.userId.e(), model.getUserId());
    }

    /**
     * Full row: did first, then the same five columns as an insert.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, StudyStat model) {
        contentValues.put(StudyStat_Table.did.e(), model.did);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Parameter positions are 1-based and offset by start. With start 0 they fill the five
     * placeholders of getInsertStatementQuery. With start 1, from bindToStatement, they fill
     * positions 2 to 6 after did. The order must match the column list of both queries.
     */
    @Override
    public final void bindToInsertStatement(f statement, StudyStat model, int start) {
        statement.a(1 + start, model.getStudyCourse());
        statement.a(2 + start, model.getProjectId());
        statement.a(3 + start, model.getStudyDays());
        statement.a(4 + start, model.getTotalStudyMinutes());
        statement.a(5 + start, model.getUserId());
    }

    /**
     * did takes position 1 of getCompiledStatementQuery, so the remaining columns are shifted by
     * one.
     */
    @Override
    public final void bindToStatement(f statement, StudyStat model) {
        statement.a(1, model.did);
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
        return "CREATE TABLE IF NOT EXISTS `StudyStat`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyCourse` INTEGER,`projectId` INTEGER,`studyDays` INTEGER,`totalStudyMinutes` INTEGER,`userId` INTEGER);";
    }

    /**
     * A column missing from the cursor (index -1) and a SQL NULL both load as 0. A partial
     * projection still fills the model, but a stored 0 cannot be told from NULL afterwards.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, StudyStat model) {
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

    /**
     * The && short-circuits, so no query runs while did is 0 or negative and the result is false.
     * Otherwise the query built from getPrimaryConditionClause must return more than 0.
     */
    @Override
    public final boolean exists(StudyStat model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.did > 0 && new p(k.a(new d[0])).a(StudyStat.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(StudyStat model) {
        // The condition uses did alone; the other columns do not identify a row.
        e clause = e.i();
        clause.a(StudyStat_Table.did.b(model.did));
        return clause;
    }

    @Override
    public final StudyStat newInstance() {
        return new StudyStat();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return StudyStat_Table.getProperty(columnName);
    }
}
