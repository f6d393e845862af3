/*
 * Maps RankReportInfo to the RankReportInfo SQLite table for DBFlow, with columns did, userId,
 * ReportType, listRankReport and type. The report item list is not stored as rows: a
 * RankReportInfoConverter turns it into one TEXT value on each bind and parses that text back in
 * loadFromCursor. did is the AUTOINCREMENT key. Plain inserts leave it out, updateAutoIncrement
 * copies it back onto the model, and existence checks use it alone.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsory.data.model.converter.RankReportInfoConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RankReportInfo_Adapter extends ModelAdapter<RankReportInfo> {



    /**
     * The default constructor.
     *
     * @param holder       The global database holder
     * @param databaseDefinition The db config.
     */
    public RankReportInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<RankReportInfo> getModelClass() {
        return RankReportInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`RankReportInfo`";
    }

    @Override
    public final void updateAutoIncrement(RankReportInfo model, Number id) {
        // Stores the id SQLite assigned after an insert as the model's key.
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RankReportInfo model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return RankReportInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, RankReportInfo model) {

        values.put(RankReportInfo_Table.userId.getCursorKey(), model.getUserId());
        // The package-private field reportType goes to column ReportType, which is a separate
        // column from type, filled by getType.
        values.put(RankReportInfo_Table.ReportType.getCursorKey(), model.reportType);
        // A null list skips the converter, and a null result from the converter also ends up as
        // SQL NULL rather than an empty string.
        String modelList = null;
        if (model.getListRankReport() != null) {
            modelList = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }
        if (modelList != null) {
            values.put(RankReportInfo_Table.listRankReport.getCursorKey(),modelList);
        } else {
            values.putNull(RankReportInfo_Table.listRankReport.getCursorKey());
        }
        values.put(RankReportInfo_Table.type.getCursorKey(), model.getType());
    }

    @Override
    public final void bindToContentValues(ContentValues values, RankReportInfo model) {
        // Adds did ahead of the four insert values so the key travels with them.
        values.put(RankReportInfo_Table.did.getCursorKey(), model.did);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, RankReportInfo model, int start) {
        // Slots 1 + start to 4 + start follow getInsertStatementQuery; bindToStatement calls this
        // with start 1, so userId becomes slot 2 and type becomes slot 5, after did in slot 1.
        sqLiteStatement.bindLong(1  + start, model.getUserId());
        sqLiteStatement.bindLong(2  + start, model.reportType);
        String modelList = null;
        if (model.getListRankReport() != null) {
            modelList = typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }
        if (modelList != null) {
            sqLiteStatement.bindString(3  + start,modelList);
        } else {
            sqLiteStatement.bindNull(3  + start);
        }
        sqLiteStatement.bindLong(4  + start, model.getType());
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, RankReportInfo model) {
        sqLiteStatement.bindLong(1, model.did);
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RankReportInfo`(`userId`,`ReportType`,`listRankReport`,`type`)" +
                                      " VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return
                "INSERT INTO `RankReportInfo`(`did`,`userId`,`ReportType`,`listRankReport`,`type`)" +
                "" +
                                      " VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // listRankReport is TEXT because it holds the converter's string form of the list, not the
        // list itself.
        return "CREATE TABLE IF NOT EXISTS `RankReportInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT," +
               "`userId` INTEGER," +
               "`ReportType` INTEGER," +
               "`listRankReport` TEXT," +
               "`type` INTEGER);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, RankReportInfo model) {
        // A missing column (index -1) or a NULL value sets numeric fields to 0 and the list to
        // null, so a row without list text loads with a null list rather than an empty one.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.did = cursor.getLong(index_did);
        } else {
            model.did = 0;
        }
        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0);
        }
        int index_ReportType = cursor.getColumnIndex("ReportType");
        if (index_ReportType != -1 && !cursor.isNull(index_ReportType)) {
            model.reportType = cursor.getInt(index_ReportType);
        } else {
            model.reportType = 0;
        }
        int index_listRankReport = cursor.getColumnIndex("listRankReport");
        if (index_listRankReport != -1 && !cursor.isNull(index_listRankReport)) {
            // getModelValue is reached only for non-NULL text, so the converter never receives
            // null from this path.
            model.setListRankReport(typeConverterRankReportInfoConverter.getModelValue(cursor.getString(index_listRankReport)));
        } else {
            model.setListRankReport(null);
        }
        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getInt(index_type));
        } else {
            model.setType(0);
        }
    }

    @Override
    public final boolean exists(RankReportInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Returns false without touching the database while did is 0 or less, which covers a model
        // that was never inserted; otherwise it counts the rows matching
        // getPrimaryConditionClause.
        return model.did > 0 && new Select(Method.count(new IProperty[]{}))
                .from(RankReportInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(RankReportInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Identity rests on did alone, so userId, ReportType and type play no part in matching a
        // row.
        clause.and(RankReportInfo_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return RankReportInfo_Table.getProperty(columnName);
    }

    @Override
    public final RankReportInfo newInstance() {
        return new RankReportInfo();
    }

    /**
     * One converter per adapter, shared by both bind paths and by loadFromCursor.
     */
    private final RankReportInfoConverter typeConverterRankReportInfoConverter = new RankReportInfoConverter();

}
