package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.c;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for the RankChangeinfo table. Each name must match a column in the adapter's
 * creation query exactly.
 */
public final class RankChangeinfo_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f did = new f(RankChangeinfo.class, "did");

    public static final e rankNum = new e(RankChangeinfo.class, "rankNum");

    /**
     * The snake_case spelling must match the creation query and the cursor lookup in the adapter.
     */
    public static final e rank_change_type = new e(RankChangeinfo.class, "rank_change_type");

    public static final e rankType = new e(RankChangeinfo.class, "rankType");

    public static final c studyTime = new c(RankChangeinfo.class, "studyTime");

    public static final e upOrDown = new e(RankChangeinfo.class, "upOrDown");

    public static final f userId = new f(RankChangeinfo.class, "userId");

    public static final g<String> userLogoUrl = new g<>(RankChangeinfo.class, "userLogoUrl");

    public static final g<String> userName = new g<>(RankChangeinfo.class, "userName");

    public static final e userTotal = new e(RankChangeinfo.class, "userTotal");

    public static final d[] getAllColumnProperties() {
        // Same order as the compiled insert query, with did first.
        return new d[]{did,rankNum,rank_change_type, rankType,studyTime,upOrDown,userId,userLogoUrl,userName,userTotal};
    }

    public static a_2 getProperty(String columnName) {
        // Compares the result of c_2.c(columnName) with backtick-quoted names such as `rankNum`.
        // The String switch is case-sensitive, and any other value throws
        // IllegalArgumentException.
        switch (c_2.c(columnName)) {
            case "`did`":
                return did;
            case "`rankNum`":
                return rankNum;
            case "`rank_change_type`":
                return rank_change_type;
            case "`rankType`":
                return rankType;
            case "`studyTime`":
                return studyTime;
            case "`upOrDown`":
                return upOrDown;
            case "`userId`":
                return userId;
            case "`userLogoUrl`":
                return userLogoUrl;
            case "`userName`":
                return userName;
            case "`userTotal`":
                return userTotal;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
