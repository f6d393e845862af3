/*
 * Declares one typed DBFlow property per `DownloadTask` column. The adapters use these properties
 * for cursor keys and for where-clauses such as _id.eq(value). getAllColumnProperties lists them
 * with _id first, in the same column order the adapters bind and the creation query declares.
 * getProperty resolves a column name to its property.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadTask_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  public static final LongProperty _id = new LongProperty(DownloadTask.class, "_id");

  public static final Property<String> title = new Property<String>(DownloadTask.class, "title");

  public static final Property<String> description = new Property<String>(DownloadTask.class, "description");

  public static final LongProperty fileSize = new LongProperty(DownloadTask.class, "fileSize");

  public static final IntProperty progress = new IntProperty(DownloadTask.class, "progress");

  /**
   * The property is typed by the enum, but the adapters store the value as the constant's name
   * text.
   */
  public static final Property<DownloadStatus> status = new Property<DownloadStatus>(DownloadTask.class, "status");

  public static final Property<String> error = new Property<String>(DownloadTask.class, "error");

  public static final Property<String> extraData = new Property<String>(DownloadTask.class, "extraData");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on every call, so a caller that changes its copy does not affect other
    // callers.
    return new IProperty[]{_id,title,description,fileSize,progress,status,error,extraData};
  }

  /**
   * The cases match only back-quoted names such as "`title`", after the input goes through QueryBuilder.quoteIfNeeded.
   * Any other name throws IllegalArgumentException, including a column of another table.
   */
  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either title or `title`; both reach the "`title`" case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`_id`":  {
        return _id;
      }
      case "`title`":  {
        return title;
      }
      case "`description`":  {
        return description;
      }
      case "`fileSize`":  {
        return fileSize;
      }
      case "`progress`":  {
        return progress;
      }
      case "`status`":  {
        return status;
      }
      case "`error`":  {
        return error;
      }
      case "`extraData`":  {
        return extraData;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
