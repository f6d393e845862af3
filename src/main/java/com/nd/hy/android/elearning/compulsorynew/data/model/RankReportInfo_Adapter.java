package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.RankReportInfoConverter;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.database.f;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Maps RankReportInfo objects to the `RankReportInfo` table. The list field is stored as one TEXT
 * column through RankReportInfoConverter.
 */
public final class RankReportInfo_Adapter extends g<RankReportInfo> {
    /**
     * A single converter instance serves both binding and loading, so what getDBValue writes must
     * be readable by getModelValue.
     */
    private final RankReportInfoConverter typeConverterRankReportInfoConverter = new RankReportInfoConverter();

    // Untyped overload delegating to the typed binder.
    public void bindToStatement(f statement, com.raizlabs.android.dbflow.structure.f model) {
        bindToStatement(statement, (RankReportInfo) model);
    }

    public RankReportInfo_Adapter(com.raizlabs.android.dbflow.config.g holder, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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

    public final d[] getAllColumnProperties() {
        return RankReportInfo_Table.getAllColumnProperties();
    }

    /**
     * The column is `ReportType` while the field is reportType. A null list skips the converter,
     * and a null list or a null converter result is stored as SQL NULL.
     */
    public final void bindToInsertValues(ContentValues values, RankReportInfo model) {
        values.put(RankReportInfo_Table.userId.e(), Long.valueOf(model.getUserId()));
        values.put(RankReportInfo_Table.ReportType.e(), Integer.valueOf(model.reportType));
        String listRankReportValue = null;
        if(model.getListRankReport() != null) {
            listRankReportValue = this.typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }

        if(listRankReportValue != null) {
            values.put(RankReportInfo_Table.listRankReport.e(), listRankReportValue);
        } else {
            values.putNull(RankReportInfo_Table.listRankReport.e());
        }

        values.put(RankReportInfo_Table.type.e(), Integer.valueOf(model.getType()));
    }

    public final void bindToContentValues(ContentValues values, RankReportInfo model) {
        values.put(RankReportInfo_Table.did.e(), Long.valueOf(model.did));
        this.bindToInsertValues(values, model);
    }

    /**
     * userId, ReportType, listRankReport and type sit at start+1 to start+4. start is 0 for the
     * four-placeholder insert query and 1 when did is bound first.
     */
    public final void bindToInsertStatement(f statement, RankReportInfo model, int start) {
        statement.a(1 + start, model.getUserId());
        statement.a(2 + start, model.reportType);
        String listRankReportValue = null;
        if(model.getListRankReport() != null) {
            listRankReportValue = this.typeConverterRankReportInfoConverter.getDBValue(model.getListRankReport());
        }

        if(listRankReportValue != null) {
            statement.a(3 + start, listRankReportValue);
        } else {
            statement.a(3 + start);
        }

        statement.a(4 + start, model.getType());
    }

    /**
     * did takes ?1, matching the five-column order of getCompiledStatementQuery.
     */
    public final void bindToStatement(f statement, RankReportInfo model) {
        statement.a(1, model.did);
        this.bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `RankReportInfo`(`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RankReportInfo`(`did`,`userId`,`ReportType`,`listRankReport`,`type`) VALUES (?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RankReportInfo`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`ReportType` INTEGER,`listRankReport` TEXT,`type` INTEGER);";
    }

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

        // A missing or NULL column gives a null list rather than an empty one, and the converter
        // is not called.
        index = cursor.getColumnIndex("listRankReport");
        if(index != -1 && !cursor.isNull(index)) {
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

    /**
     * A did of 0 or less returns false without querying.
     */
    public final boolean exists(RankReportInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.did > 0L && (new p(k.a(new d[0]))).a(RankReportInfo.class).a(this.getPrimaryConditionClause(model)).a(wrapper) > 0L;
    }

    public final e getPrimaryConditionClause(RankReportInfo model) {
        e clause = e.i();
        clause.a(RankReportInfo_Table.did.b(model.did));
        return clause;
    }

    public final RankReportInfo newInstance() {
        return new RankReportInfo();
    }

    public final a_2 getProperty(String name) {
        return RankReportInfo_Table.getProperty(name);
    }
}
