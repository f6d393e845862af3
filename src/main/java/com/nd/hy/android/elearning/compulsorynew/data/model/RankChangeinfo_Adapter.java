/*
 * Maps RankChangeinfo objects to and from the RankChangeinfo SQLite table for DBFlow. Writes use
 * two parameter layouts. bindToInsertStatement binds the nine non-key columns from position
 * start+1. bindToStatement puts did at position 1 and calls it with start 1, so the same columns
 * land at 2 to 10 and match getCompiledStatementQuery. The plain insert query leaves did out so
 * SQLite assigns it, and updateAutoIncrement copies that id back into the model. loadFromCursor
 * reverses the mapping by column name, and exists and getPrimaryConditionClause identify a row by
 * did alone.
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

public final class RankChangeinfo_Adapter extends ModelAdapter<RankChangeinfo> {
    // Untyped overload delegating to the typed binder.
    public void bindToStatement(DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model) {
        // The cast throws ClassCastException when given a Model that is not a RankChangeinfo.
        bindToStatement(statement, (RankChangeinfo) model);
    }

    public RankChangeinfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<RankChangeinfo> getModelClass() {
        return RankChangeinfo.class;
    }

    public final String getTableName() {
        return "`RankChangeinfo`";
    }

    /**
     * Receives the row id generated for an insert that left did out and stores it on the model.
     * Later updates, deletes and exists checks build their condition from did, so they target that
     * row.
     */
    public final void updateAutoIncrement(RankChangeinfo model, Number id) {
        model.did = id.longValue();
    }

    public final Number getAutoIncrementingId(RankChangeinfo model) {
        return Long.valueOf(model.did);
    }

    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    public final IProperty[] getAllColumnProperties() {
        return RankChangeinfo_Table.getAllColumnProperties();
    }

    /**
     * Fills the nine non-key columns; did is added only by bindToContentValues. rankChangeType is
     * read straight from the field and stored under the column rank_change_type. Null strings are
     * written with putNull, so the key is still present with a NULL value rather than missing.
     */
    public final void bindToInsertValues(ContentValues values, RankChangeinfo model) {
        values.put(RankChangeinfo_Table.rankNum.getCursorKey(), Integer.valueOf(model.getRankNum()));
        values.put(RankChangeinfo_Table.rank_change_type.getCursorKey(), Integer.valueOf(model.rankChangeType));
        values.put(RankChangeinfo_Table.rankType.getCursorKey(), Integer.valueOf(model.getRankType()));
        values.put(RankChangeinfo_Table.studyTime.getCursorKey(), Float.valueOf(model.getStudyTime()));
        values.put(RankChangeinfo_Table.upOrDown.getCursorKey(), Integer.valueOf(model.getUpOrDown()));
        values.put(RankChangeinfo_Table.userId.getCursorKey(), Long.valueOf(model.getUserId()));
        if(model.getUserLogoUrl() != null) {
            values.put(RankChangeinfo_Table.userLogoUrl.getCursorKey(), model.getUserLogoUrl());
        } else {
            values.putNull(RankChangeinfo_Table.userLogoUrl.getCursorKey());
        }

        if(model.getUserName() != null) {
            values.put(RankChangeinfo_Table.userName.getCursorKey(), model.getUserName());
        } else {
            values.putNull(RankChangeinfo_Table.userName.getCursorKey());
        }

        values.put(RankChangeinfo_Table.userTotal.getCursorKey(), Integer.valueOf(model.getUserTotal()));
    }

    /**
     * Adds did ahead of the other columns, giving the full ten-column set that includes the row
     * key.
     */
    public final void bindToContentValues(ContentValues values, RankChangeinfo model) {
        values.put(RankChangeinfo_Table.did.getCursorKey(), Long.valueOf(model.did));
        this.bindToInsertValues(values, model);
    }

    /**
     * Positions are 1-based, offset by start, and follow the column order of the insert queries.
     * With start 0, rankNum is 1 and userTotal is 9; with start 1 they are 2 and 10. Reordering
     * these binds without the queries would put values into the wrong columns.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, RankChangeinfo model, int start) {
        statement.bindLong(1 + start, model.getRankNum());
        statement.bindLong(2 + start, model.rankChangeType);
        statement.bindLong(3 + start, model.getRankType());
        // The float study time is widened to double for the REAL column.
        statement.bindDouble(4 + start, model.getStudyTime());
        statement.bindLong(5 + start, model.getUpOrDown());
        statement.bindLong(6 + start, model.getUserId());
        if(model.getUserLogoUrl() != null) {
            statement.bindString(7 + start, model.getUserLogoUrl());
        } else {
            statement.bindNull(7 + start);
        }

        if(model.getUserName() != null) {
            statement.bindString(8 + start, model.getUserName());
        } else {
            statement.bindNull(8 + start);
        }

        statement.bindLong(9 + start, model.getUserTotal());
    }

    public final void bindToStatement(DatabaseStatement statement, RankChangeinfo model) {
        // did takes position 1, so the remaining columns are bound with offset 1 to fill positions
        // 2 to 10 of getCompiledStatementQuery.
        statement.bindLong(1, model.did);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        // did is left out so SQLite chooses the AUTOINCREMENT key on insert.
        return "INSERT INTO `RankChangeinfo`(`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RankChangeinfo`(`did`,`rankNum`,`rank_change_type`,`rankType`,`studyTime`,`upOrDown`,`userId`,`userLogoUrl`,`userName`,`userTotal`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RankChangeinfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`rankNum` INTEGER,`rank_change_type` INTEGER,`rankType` INTEGER,`studyTime` REAL,`upOrDown` INTEGER,`userId` INTEGER,`userLogoUrl` TEXT,`userName` TEXT,`userTotal` INTEGER);";
    }

    /**
     * Columns are found by name, so the column order of the query does not matter. A column that
     * is missing (index -1) or NULL resets the field to 0, 0.0 or null. Values already held by a
     * reused model are overwritten, never kept.
     */
    public final void loadFromCursor(Cursor cursor, RankChangeinfo model) {
        int index = cursor.getColumnIndex("did");
        if(index != -1 && !cursor.isNull(index)) {
            model.did = cursor.getLong(index);
        } else {
            model.did = 0L;
        }

        index = cursor.getColumnIndex("rankNum");
        if(index != -1 && !cursor.isNull(index)) {
            model.setRankNum(cursor.getInt(index));
        } else {
            model.setRankNum(0);
        }

        index = cursor.getColumnIndex("rank_change_type");
        if(index != -1 && !cursor.isNull(index)) {
            model.rankChangeType = cursor.getInt(index);
        } else {
            model.rankChangeType = 0;
        }

        index = cursor.getColumnIndex("rankType");
        if(index != -1 && !cursor.isNull(index)) {
            model.setRankType(cursor.getInt(index));
        } else {
            model.setRankType(0);
        }

        index = cursor.getColumnIndex("studyTime");
        if(index != -1 && !cursor.isNull(index)) {
            model.setStudyTime(cursor.getFloat(index));
        } else {
            model.setStudyTime(0.0F);
        }

        index = cursor.getColumnIndex("upOrDown");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUpOrDown(cursor.getInt(index));
        } else {
            model.setUpOrDown(0);
        }

        index = cursor.getColumnIndex("userId");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0L);
        }

        index = cursor.getColumnIndex("userLogoUrl");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUserLogoUrl(cursor.getString(index));
        } else {
            model.setUserLogoUrl(null);
        }

        index = cursor.getColumnIndex("userName");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUserName(cursor.getString(index));
        } else {
            model.setUserName(null);
        }

        index = cursor.getColumnIndex("userTotal");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUserTotal(cursor.getInt(index));
        } else {
            model.setUserTotal(0);
        }

    }

    public final boolean exists(RankChangeinfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A did of 0 or below means the model has no stored key, so false is returned without
        // running the COUNT query. Otherwise the row counts as present when at least one row
        // matches its did.
        return model.did > 0L && (new Select(Method.count(new IProperty[0]))).from(RankChangeinfo.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(RankChangeinfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RankChangeinfo_Table.did.eq(model.did));
        return clause;
    }

    public final RankChangeinfo newInstance() {
        return new RankChangeinfo();
    }

    /**
     * Delegates to the table's lookup, which throws IllegalArgumentException for a name that is
     * not one of the ten columns.
     */
    public final BaseProperty getProperty(String name) {
        return RankChangeinfo_Table.getProperty(name);
    }
}
