/*
 * Column descriptors for ele_channel_setting, used to build queries and to look up a column by its
 * name.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 */
public final class EleChannelSetting_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

  public static final Property<Integer> is_open = new Property<Integer>(EleChannelSetting.class, "is_open");

  public static final Property<String> type = new Property<String>(EleChannelSetting.class, "type");

  public static final IProperty[] getAllColumnProperties() {
    // The order here, is_open then type, matches the INSERT column order in the adapter.
    return new IProperty[]{is_open,type};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both is_open and `is_open` reach the same
    // case. Any other name, including a column from another table, throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
