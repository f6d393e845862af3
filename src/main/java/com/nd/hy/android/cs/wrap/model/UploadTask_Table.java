/*
 * Declares one DBFlow property per UploadTask column, used to build typed conditions and to
 * resolve column names to properties. These names must match the adapter's creation and insert
 * queries. Three columns, data, session and dentryId, differ from the model fields that fill them:
 * mExtendUploadData, mSession and mDentryId.
 */
package com.nd.hy.android.cs.wrap.model;

import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UploadTask_Table {
  /**
   * Adds no overrides, so it keeps the base PropertyConverter behaviour.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  public static final Property<String> mTaskId = new Property<String>(UploadTask.class, "mTaskId");

  /**
   * Typed as ExtendUploadData for conditions, although the column stores the converter's text.
   */
  public static final Property<ExtendUploadData> data = new Property<ExtendUploadData>(UploadTask.class, "data");

  public static final Property<String> mLocalFile = new Property<String>(UploadTask.class, "mLocalFile");

  public static final Property<String> session = new Property<String>(UploadTask.class, "session");

  public static final LongProperty mProgress = new LongProperty(UploadTask.class, "mProgress");

  public static final Property<String> dentryId = new Property<String>(UploadTask.class, "dentryId");

  public static final IntProperty mState = new IntProperty(UploadTask.class, "mState");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the insert query, and each call builds a new array.
    return new IProperty[]{mTaskId,data,mLocalFile,session,mProgress,dentryId,mState};
  }

  // Maps a column name, quoted or not, to its property.
  public static BaseProperty getProperty(String columnName) {
    // "session" becomes "`session`" and returns session. The field name "mSession" matches no case
    // and throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`mTaskId`":
        return mTaskId;
      case "`data`":
        return data;
      case "`mLocalFile`":
        return mLocalFile;
      case "`session`":
        return session;
      case "`mProgress`":
        return mProgress;
      case "`dentryId`":
        return dentryId;
      case "`mState`":
        return mState;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
