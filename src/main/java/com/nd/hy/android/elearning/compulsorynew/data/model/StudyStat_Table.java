/*
 * Declares static typed handles for the six StudyStat columns, which StudyStat_Adapter uses as
 * ContentValues keys and in the did equality condition. getAllColumnProperties returns them in a
 * fresh array with did first, and getProperty maps a column name back to its handle.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

public final class StudyStat_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  /**
   * did and userId are long handles and the counts are int handles, matching the getLong and
   * getInt reads in StudyStat_Adapter.loadFromCursor.
   */
  public static final LongProperty did = new LongProperty(StudyStat.class, "did");

  public static final IntProperty studyCourse = new IntProperty(StudyStat.class, "studyCourse");

  public static final IntProperty projectId = new IntProperty(StudyStat.class, "projectId");

  public static final IntProperty studyDays = new IntProperty(StudyStat.class, "studyDays");

  public static final IntProperty totalStudyMinutes = new IntProperty(StudyStat.class, "totalStudyMinutes");

  public static final LongProperty userId = new LongProperty(StudyStat.class, "userId");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,studyCourse,projectId,studyDays,totalStudyMinutes,userId};
  }

  /**
   * Input is passed through QueryBuilder.quoteIfNeeded and matched against the backquoted names below.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // The match is case-sensitive: "did" and "`did`" both resolve to did after quoting, while
    // "Did" does not and reaches the exception.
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
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
