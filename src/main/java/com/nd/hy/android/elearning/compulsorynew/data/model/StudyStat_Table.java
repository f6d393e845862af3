package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;

/**
 * Column handles for the StudyStat table; each name string must equal a column in the creation
 * query of StudyStat_Adapter.
 */
public final class StudyStat_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
  };

  public static final f did = new f(StudyStat.class, "did");

  public static final e studyCourse = new e(StudyStat.class, "studyCourse");

  public static final e projectId = new e(StudyStat.class, "projectId");

  public static final e studyDays = new e(StudyStat.class, "studyDays");

  public static final e totalStudyMinutes = new e(StudyStat.class, "totalStudyMinutes");

  public static final f userId = new f(StudyStat.class, "userId");

  /**
   * Six entries, did first, in the same order as the columns of the compiled insert query.
   */
  public static final d[] getAllColumnProperties() {
    return new d[]{did,studyCourse,projectId,studyDays,totalStudyMinutes,userId};
  }

  /**
   * Input is passed through c_2.c and matched against the backquoted names below.
   */
  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
    switch (columnName) {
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
      // Unknown names throw instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
