package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties of DownloadTask. getAllColumnProperties lists them in the same order the
 * adapter binds them.
 */
public final class DownloadTask_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
  };

  public static final f _id = new f(DownloadTask.class, "_id");

  public static final g<String> title = new g<String>(DownloadTask.class, "title");

  public static final g<String> description = new g<String>(DownloadTask.class, "description");

  public static final f fileSize = new f(DownloadTask.class, "fileSize");

  public static final e progress = new e(DownloadTask.class, "progress");

  public static final g<DownloadStatus> status = new g<DownloadStatus>(DownloadTask.class, "status");

  public static final g<String> error = new g<String>(DownloadTask.class, "error");

  public static final g<String> extraData = new g<String>(DownloadTask.class, "extraData");

  public static final d[] getAllColumnProperties() {
    return new d[]{_id,title,description,fileSize,progress,status,error,extraData};
  }

  /**
   * The cases match only back-quoted names such as "`title`", after the input goes through c_2.c.
   * Any other name throws IllegalArgumentException, including a column of another table.
   */
  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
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
