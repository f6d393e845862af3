/*
 * Defines the DBFlow column properties of the RankReportInfo table and maps a column name to its
 * property. Any other name throws IllegalArgumentException.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RankReportInfo_Table {
    public static final LongProperty did = new LongProperty(RankReportInfo.class, "did");
    public static final LongProperty userId = new LongProperty(RankReportInfo.class, "userId");
    /**
     * The column is spelled ReportType with a capital R, while the model field is reportType;
     * lookups by name must use the column spelling.
     */
    public static final IntProperty ReportType = new IntProperty(RankReportInfo.class, "ReportType");
    /**
     * Typed as a list but stored as TEXT; the adapter converts between the two with
     * RankReportInfoConverter.
     */
    public static final Property<List<RankReportInfo.RankReportItem>> listRankReport = new Property<>(RankReportInfo.class, "listRankReport");
    public static final IntProperty type = new IntProperty(RankReportInfo.class, "type");
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public RankReportInfo_Table() {
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array per call, in the same column order as the creation query.
        return new IProperty[]{did, userId, ReportType, listRankReport, type};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is passed through quoteIfNeeded first, which is why each case carries
        // backticks.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }
}
