package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class EleContinueStudyInfo_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {};

  /**
   * The counter columns use the Java field names, while the list and user columns are items and
   * user_id. All of these strings must match the creation query.
   */
  public static final e totalStudyDay = new e(EleContinueStudyInfo.class, "totalStudyDay");

  public static final e totalStudyTime = new e(EleContinueStudyInfo.class, "totalStudyTime");

  public static final e totalCompleteCourse = new e(EleContinueStudyInfo.class, "totalCompleteCourse");

  public static final e totalReceiveStar = new e(EleContinueStudyInfo.class, "totalReceiveStar");

  /**
   * Typed as the list, though it is stored as text through CourseVos.ListConverter.
   */
  public static final g<List<CourseVos>> items = new g<List<CourseVos>>(EleContinueStudyInfo.class, "items");

  public static final g<String> user_id = new g<String>(EleContinueStudyInfo.class, "user_id");

  public static final g<String> type = new g<String>(EleContinueStudyInfo.class, "type");

  public static final d[] getAllColumnProperties() {
    return new d[]{totalStudyDay,totalStudyTime,totalCompleteCourse,totalReceiveStar,items,user_id,type};
  }

  /**
   * The cases are backtick-quoted names; an unknown name throws IllegalArgumentException.
   */
  public static a_2 getProperty(String columnName) {
    switch (c_2.c(columnName)) {
      case "`totalStudyDay`": {
        return totalStudyDay;
      }
      case "`totalStudyTime`": {
        return totalStudyTime;
      }
      case "`totalCompleteCourse`": {
        return totalCompleteCourse;
      }
      case "`totalReceiveStar`": {
        return totalReceiveStar;
      }
      case "`items`": {
        return items;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
