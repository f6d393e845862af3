/*
 * Declares the two column properties of ele_module_setting for typed queries, and maps a column
 * name back to its property.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleModuleSettings_Table {
  public static final Property<List<EleMyStudySetting>>  module_settings =
      new Property<>(EleModuleSettings.class, "module_settings");

  public static final Property<String> user_id =
      new Property<>(EleModuleSettings.class, "user_id");

  public static final IProperty[] getAllColumnProperties() {
    // The order is the same as in the insert query: module_settings, then user_id.
    return new IProperty[]{module_settings,user_id};
  }

  public static final BaseContentProvider.PropertyConverter

      PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

  };

  public final static BaseProperty getProperty(String columnName) {
    // Names are quoted first, so module_settings and `module_settings` both resolve to the same
    // property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`module_settings`": {
        return module_settings;
      }
      case "`user_id`": {
        return user_id;
      }
      default:
        // Any other name throws IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
