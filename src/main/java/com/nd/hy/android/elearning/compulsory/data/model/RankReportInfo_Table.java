/*
 * Declares the DBFlow column properties for the RankReportInfo table and resolves a column name to
 * its property; RankReportInfo_Adapter uses them for ContentValues keys, its key condition and its
 * column list.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RankReportInfo_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public static final LongProperty did = new LongProperty(RankReportInfo.class, "did");

    public static final LongProperty userId = new LongProperty(RankReportInfo.class, "userId");

    public static final IntProperty ReportType = new IntProperty(RankReportInfo.class, "ReportType");

    /**
     * Typed as the item list, though the adapter stores this column as TEXT through
     * RankReportInfoConverter.
     */
    public static final Property<List<RankReportInfo.RankReportItem>> listRankReport = new Property<List<RankReportInfo.RankReportItem>>(RankReportInfo.class, "listRankReport");

    public static final IntProperty type = new IntProperty(RankReportInfo.class, "type");

    public static final IProperty[] getAllColumnProperties() {
        // Returns a new array on each call, in the order of the adapter's compiled INSERT with did
        // first.
        return new IProperty[]{did,userId,ReportType,listRankReport,type};
    }

    public static BaseProperty getProperty(String columnName) {
        // Matching is case-sensitive after backtick quoting, so reportType or REPORTTYPE fails and
        // only ReportType resolves; any unknown name throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`":
                return did;
            case "`userId`":
                return userId;
            case "`ReportType`":
                return ReportType;
            case "`listRankReport`":
                return listRankReport;
            case "`type`":
                return type;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
