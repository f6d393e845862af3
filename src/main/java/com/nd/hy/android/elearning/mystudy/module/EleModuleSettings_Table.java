package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column handles for ele_module_setting. getAllColumnProperties keeps the adapter's INSERT column
 * order.
 */
public final class EleModuleSettings_Table {
  public static final g<List<EleMyStudySetting>>  module_settings =
      new g<>(EleModuleSettings.class, "module_settings");

  public static final g<String> user_id =
      new g<>(EleModuleSettings.class, "user_id");

  public static final d[] getAllColumnProperties() {
    return new d[]{module_settings,user_id};
  }

  public static final BaseContentProvider.a_2

      PROPERTY_CONVERTER = new BaseContentProvider.a_2() {

  };

  /**
   * Matches backquoted names only. An unknown name throws IllegalArgumentException.
   */
  public final static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`module_settings`": {
        return module_settings;
      }
      case "`user_id`": {
        return user_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
