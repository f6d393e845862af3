package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column properties for the RankReportInfo table. listRankReport is typed as a list of
 * RankReportItem, while the adapter stores it as TEXT through its converter.
 */
public final class RankReportInfo_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f did = new f(RankReportInfo.class, "did");

    public static final f userId = new f(RankReportInfo.class, "userId");

    /**
     * The capital R matches the column name used in the adapter's queries.
     */
    public static final e ReportType = new e(RankReportInfo.class, "ReportType");

    public static final g<List<RankReportInfo.RankReportItem>> listRankReport = new g<List<RankReportInfo.RankReportItem>>(RankReportInfo.class, "listRankReport");

    public static final e type = new e(RankReportInfo.class, "type");

    public static final d[] getAllColumnProperties() {
        // Same order as the compiled insert query, with did first.
        return new d[]{did,userId,ReportType,listRankReport,type};
    }

    public static a_2 getProperty(String columnName) {
        // Case-sensitive match against backtick-quoted names. Any other value throws
        // IllegalArgumentException.
        switch (c_2.c(columnName)) {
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
