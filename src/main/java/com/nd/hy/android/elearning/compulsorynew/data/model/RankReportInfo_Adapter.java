/*
 * Maps RankReportInfo objects to and from the RankReportInfo SQLite table for DBFlow. Non-key
 * columns bind from start+1; bindToStatement puts did at 1 and shifts the four others to 2 to 5.
 * The list of report items has no SQL type of its own, so RankReportInfoConverter turns it into
 * TEXT on write and back into a list on read. The field reportType is stored under the column
 * ReportType. did is the AUTOINCREMENT key that identifies a row.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.RankReportInfoConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RankReportInfo_Adapter extends ModelAdapter<RankReportInfo> {
    /**
     * One converter instance per adapter, shared by both binders and loadFromCursor.
     */
    private final RankReportInfoConverter typeConverterRankReportInfoConverter = new RankReportInfoConverter();

    // Untyped overload delegating to the typed binder.
    public void bindToStatement(DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model) {
        bindToStatement(statement, (RankReportInfo) model);
    }

    public RankReportInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<RankReportInfo> getModelClass() {
        return RankReportInfo.class;
    }

    public final String getTableName() {
        return "`RankReportInfo`";
    }

    public final void updateAutoIncrement(RankReportInfo model, Number id) {
        model.did = id.longValue();
    }

    public final Number getAutoIncrementingId(RankReportInfo model) {
        return Long.valueOf(model.did);
    }

    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    public final IProperty[] getAllColumnProperties() {
        return RankReportInfo_Table.getAllColumnProperties();
    }

    public final void bindToInsertValues(ContentValues values, RankReportInfo model) {
        values.put(RankReportInfo_Table.userId.getCursorKey(), Long.valueOf(model.getUserId()));
        values.put(RankReportInfo_Table.ReportType.getCursorKey(), Integer.valueOf(model.reportType));
        // The converter is called only for a non-null list. A null list and a converter result of
        // null both end as a NULL column.
        String listRankReportValue = null;
        if(model.getListRankReport() != null) {
            listRankReportValue = this.typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }

        if(listRankReportValue != null) {
            values.put(RankReportInfo_Table.listRankReport.getCursorKey(), listRankReportValue);
        } else {
            values.putNull(RankReportInfo_Table.listRankReport.getCursorKey());
        }

        values.put(RankReportInfo_Table.type.getCursorKey(), Integer.valueOf(model.getType()));
    }

    public final void bindToContentValues(ContentValues values, RankReportInfo model) {
        values.put(RankReportInfo_Table.did.getCursorKey(), Long.valueOf(model.did));
        this.bindToInsertValues(values, model);
    }

    /**
     * Positions follow the column order of getInsertStatementQuery. With start 0, userId is 1,
     * ReportType 2, listRankReport 3 and type 4; bindToStatement passes 1, shifting them to 2 to
     * 5.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, RankReportInfo model, int start) {
        statement.bindLong(1 + start, model.getUserId());
        statement.bindLong(2 + start, model.reportType);
        // Same null handling as bindToInsertValues, so both write paths store the same TEXT for a
        // given list.
        String listRankReportValue = null;
        if(model.getListRankReport() != null) {
            listRankReportValue = this.typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }

        if(listRankReportValue != null) {
            statement.bindString(3 + start, listRankReportValue);
        } else {
            statement.bindNull(3 + start);
        }

        statement.bindLong(4 + start, model.getType());
    }

    public final void bindToStatement(DatabaseStatement statement, RankReportInfo model) {
        // did fills position 1 of the five parameters in getCompiledStatementQuery.
        statement.bindLong(1, model.did);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        // did is left out so SQLite picks the AUTOINCREMENT key, which updateAutoIncrement then
        // writes back to the model.
        return "INSERT INTO `RankReportInfo`(`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RankReportInfo`(`did`,`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        // listRankReport is TEXT because it holds the converter's string form of the list.
        return "CREATE TABLE IF NOT EXISTS `RankReportInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`ReportType` INTEGER,`listRankReport` TEXT,`type` INTEGER);";
    }

    /**
     * Each column is read by name. A missing or NULL column sets 0 or null, overwriting whatever
     * the model held.
     */
    public final void loadFromCursor(Cursor cursor, RankReportInfo model) {
        int index = cursor.getColumnIndex("did");
        if(index != -1 && !cursor.isNull(index)) {
            model.did = cursor.getLong(index);
        } else {
            model.did = 0L;
        }

        index = cursor.getColumnIndex("userId");
        if(index != -1 && !cursor.isNull(index)) {
            model.setUserId(cursor.getLong(index));
        } else {
            model.setUserId(0L);
        }

        index = cursor.getColumnIndex("ReportType");
        if(index != -1 && !cursor.isNull(index)) {
            model.reportType = cursor.getInt(index);
        } else {
            model.reportType = 0;
        }

        index = cursor.getColumnIndex("listRankReport");
        if(index != -1 && !cursor.isNull(index)) {
            // Only a non-null string reaches the converter, so a NULL column gives a null list,
            // not an empty one.
            model.setListRankReport(this.typeConverterRankReportInfoConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setListRankReport(null);
        }

        index = cursor.getColumnIndex("type");
        if(index != -1 && !cursor.isNull(index)) {
            model.setType(cursor.getInt(index));
        } else {
            model.setType(0);
        }

    }

    public final boolean exists(RankReportInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // No query runs when did is 0 or less, as for a model never inserted. Otherwise the row
        // exists if the COUNT for its did is above 0.
        return model.did > 0L && (new Select(Method.count(new IProperty[0]))).from(RankReportInfo.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(RankReportInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RankReportInfo_Table.did.eq(model.did));
        return clause;
    }

    public final RankReportInfo newInstance() {
        return new RankReportInfo();
    }

    public final BaseProperty getProperty(String name) {
        // Delegates to the table lookup, which throws IllegalArgumentException for any name
        // outside the five columns.
        return RankReportInfo_Table.getProperty(name);
    }
}
