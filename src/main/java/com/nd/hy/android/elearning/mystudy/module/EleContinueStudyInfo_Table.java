/*
 * Column descriptors for ele_continue_study_info that queries use to name columns, such as the
 * user_id condition the adapter builds for row lookup.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class EleContinueStudyInfo_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

  /**
   * The four totals use IntProperty, which gives them integer-typed query helpers; the other
   * columns use the generic Property.
   */
  public static final IntProperty totalStudyDay = new IntProperty(EleContinueStudyInfo.class, "totalStudyDay");

  public static final IntProperty totalStudyTime = new IntProperty(EleContinueStudyInfo.class, "totalStudyTime");

  public static final IntProperty totalCompleteCourse = new IntProperty(EleContinueStudyInfo.class, "totalCompleteCourse");

  public static final IntProperty totalReceiveStar = new IntProperty(EleContinueStudyInfo.class, "totalReceiveStar");

  /**
   * Typed as the model's List<CourseVos>, though the column itself holds the converted TEXT.
   */
  public static final Property<List<CourseVos>> items = new Property<List<CourseVos>>(EleContinueStudyInfo.class, "items");

  public static final Property<String> user_id = new Property<String>(EleContinueStudyInfo.class, "user_id");

  public static final Property<String> type = new Property<String>(EleContinueStudyInfo.class, "type");

  /**
   * The array order matches the seven-column INSERT and create statements in the adapter; a new
   * column must be added in the same position in all of them.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{totalStudyDay,totalStudyTime,totalCompleteCourse,totalReceiveStar,items,user_id,type};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so user_id and `user_id` both return the
    // user_id property; an unknown name throws IllegalArgumentException rather than returning
    // null.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
