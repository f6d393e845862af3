/*
 * Declares one typed column property for each column of the `ResourceRepository` table. The
 * adapters use these for binding keys and query conditions, and getProperty maps a column name
 * back to its property.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ResourceRepository_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  public static final LongProperty _id = new LongProperty(ResourceRepository.class, "_id");

  public static final Property<String> name = new Property<>(ResourceRepository.class, "name");

  public static final Property<String> uri = new Property<>(ResourceRepository.class, "uri");

  public static final Property<Boolean> consume = new Property<>(ResourceRepository.class, "consume");

  public static final Property<String> extraData = new Property<>(ResourceRepository.class, "extraData");

  /**
   * Holds the `_id` of the referenced DownloadTask row.
   */
  public static final LongProperty task = new LongProperty(ResourceRepository.class, "task");

  public static final IProperty[] getAllColumnProperties() {
    // Same order as the columns in the creation query.
    return new IProperty[]{_id, name, uri, consume, extraData, task};
  }

  public static BaseProperty getProperty(String columnName) {
    // The cases are written in backtick-quoted form, so the name is quoted first; both "uri" and
    // "`uri`" then match the uri case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`name`": {
        return name;
      }
      case "`uri`": {
        return uri;
      }
      case "`consume`": {
        return consume;
      }
      case "`extraData`": {
        return extraData;
      }
      case "`task`": {
        return task;
      }
      default: {
        // A name that matches none of the six columns throws rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
