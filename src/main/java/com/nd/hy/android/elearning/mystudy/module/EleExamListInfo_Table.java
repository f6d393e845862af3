package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column handles for ele_mystudy_myexam_list. getAllColumnProperties lists them in the same order
 * as the adapter's INSERT columns.
 */
public final class EleExamListInfo_Table {
  public static final g<Integer> count =
      new g<>(EleExamListInfo.class, "count");

  public static final g<List<EleExamListItem>> items =
      new g<>(EleExamListInfo.class, "items");

  public static final g<String> user_id =
      new g<>(EleExamListInfo.class, "user_id");

  public static final e status =
      new e(EleExamListInfo.class, "status");

  public static final d[] getAllColumnProperties() {
    return new d[]{count,items,user_id,status};
  }

  public static final BaseContentProvider.a_2

      PROPERTY_CONVERTER = new BaseContentProvider.a_2() {

  };

  /**
   * The switch matches backquoted names such as "`count`". Any other name, including a column of
   * another table, throws IllegalArgumentException.
   */
  public final static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
