package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * This is generated code. Please do not modify
 */
public final class EleChannelSetting_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {};

  /**
   * The column name strings must match the creation query in EleChannelSetting_Adapter.
   */
  public static final g<Integer> is_open = new g<Integer>(EleChannelSetting.class, "is_open");

  public static final g<String> type = new g<String>(EleChannelSetting.class, "type");

  public static final d[] getAllColumnProperties() {
    return new d[]{is_open,type};
  }

  /**
   * The cases are backtick-quoted names; any other column name throws IllegalArgumentException.
   */
  public static a_2 getProperty(String columnName) {
    switch (c_2.c(columnName)) {
      case "`is_open`": {
        return is_open;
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
