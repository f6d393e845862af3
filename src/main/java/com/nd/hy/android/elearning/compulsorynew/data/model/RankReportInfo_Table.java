package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column descriptors for `RankReportInfo`. listRankReport is typed as a list here although the
 * table stores it as TEXT.
 */
public final class RankReportInfo_Table {
    public static final f did = new f(RankReportInfo.class, "did");
    public static final f userId = new f(RankReportInfo.class, "userId");
    public static final e ReportType = new e(RankReportInfo.class, "ReportType");
    public static final g<List<RankReportInfo.RankReportItem>> listRankReport = new g<>(RankReportInfo.class, "listRankReport");
    public static final e type = new e(RankReportInfo.class, "type");
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public RankReportInfo_Table() {
    }

    public static final d[] getAllColumnProperties() {
        return new d[]{did, userId, ReportType, listRankReport, type};
    }

    /**
     * The key is the column name with a capital R, `ReportType`, not the field name reportType.
     * Unknown names throw IllegalArgumentException.
     */
    public static a_2 getProperty(String columnName) {
        switch(c_2.c(columnName)) {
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
