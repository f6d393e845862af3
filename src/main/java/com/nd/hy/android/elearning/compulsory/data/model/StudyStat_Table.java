package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;

/**
 * Column properties of the StudyStat table.
 */
public final class StudyStat_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {};

    /**
     * did and userId use the property type f, and the four int fields below use e. This follows
     * the long versus int fields of StudyStat.
     */
    public static final f did = new f(StudyStat.class, "did");

    /**
     * @see StudyStat#getStudyCourse()
     */
    public static final e studyCourse = new e(StudyStat.class, "studyCourse");

    /**
     * @see StudyStat#getProjectId()
     */
    public static final e projectId = new e(StudyStat.class, "projectId");

    /**
     * @see StudyStat#getStudyDays()
     */
    public static final e studyDays = new e(StudyStat.class, "studyDays");

    /**
     * @see StudyStat#getTotalStudyMinutes()
     */
    public static final e totalStudyMinutes = new e(StudyStat.class, "totalStudyMinutes");

    public static final f userId = new f(StudyStat.class, "userId");

    /**
     * Order follows the declarations above and the column order of the adapter's
     * getCompiledStatementQuery.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{did, studyCourse, projectId, studyDays, totalStudyMinutes, userId};
    }

    /**
     * Same lookup rule as the other tables: a backtick-quoted name must match a case exactly, or
     * IllegalArgumentException is thrown.
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
            case "`did`": {
                return did;
            }
            case "`studyCourse`": {
                return studyCourse;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`studyDays`": {
                return studyDays;
            }
            case "`totalStudyMinutes`": {
                return totalStudyMinutes;
            }
            case "`userId`": {
                return userId;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
