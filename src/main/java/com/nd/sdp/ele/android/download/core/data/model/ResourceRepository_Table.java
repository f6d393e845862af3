package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Holds one property per column of `ResourceRepository`. The names match the columns in the
 * creation query.
 */
public final class ResourceRepository_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
  };

  public static final f _id = new f(ResourceRepository.class, "_id");

  public static final g<String> name = new g<>(ResourceRepository.class, "name");

  public static final g<String> uri = new g<>(ResourceRepository.class, "uri");

  public static final g<Boolean> consume = new g<>(ResourceRepository.class, "consume");

  public static final g<String> extraData = new g<>(ResourceRepository.class, "extraData");

  public static final f task = new f(ResourceRepository.class, "task");

  public static final d[] getAllColumnProperties() {
    // Same order as the columns of the compiled insert query: _id first, task last.
    return new d[]{_id, name, uri, consume, extraData, task};
  }

  public static a_2 getProperty(String columnName) {
    // Every case label is a backquoted name, so a match depends on the form columnName has after
    // this call.
    columnName = c_2.c(columnName);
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
        // A name that matches no column here throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
