/*
 * Declares the column properties of the ele_mystudy_myexam_list table for building typed queries,
 * and resolves a column name back to its property.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleExamListInfo_Table {
  public static final Property<Integer> count =
      new Property<>(EleExamListInfo.class, "count");

  public static final Property<List<EleExamListItem>> items =
      new Property<>(EleExamListInfo.class, "items");

  public static final Property<String> user_id =
      new Property<>(EleExamListInfo.class, "user_id");

  public static final IntProperty status =
      new IntProperty(EleExamListInfo.class, "status");

  /**
   * The properties are returned in the same order as the insert query's columns: count, items,
   * user_id, status.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{count,items,user_id,status};
  }

  public static final BaseContentProvider.PropertyConverter

      PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

  };

  public final static BaseProperty getProperty(String columnName) {
    // Quoting first lets both count and `count` match the backticked case labels.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`count`": {
        return count;
      }
      case "`items`": {
        return items;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`status`": {
        return status;
      }
      default:
        // Any name outside the four columns fails with IllegalArgumentException instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
