/*
 * Holds typed column handles for the StudyLog table, so queries can name its eleven columns
 * without raw strings. Each handle ties the model class to one column name. getAllColumnProperties
 * lists the handles in declaration order, and getProperty resolves a name back to its handle and
 * rejects anything else. All state is static and final, so every caller shares the same handles.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class StudyLog_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  /**
   * id and userId are long handles and projectId is an int handle, so conditions built from them
   * take long and int values; logId, taskId and studyDate are string handles.
   */
  public static final LongProperty id = new LongProperty(StudyLog.class, "id");

  public static final Property<String> logId = new Property<String>(StudyLog.class, "logId");

  public static final IntProperty projectId = new IntProperty(StudyLog.class, "projectId");

  public static final Property<String> taskId = new Property<String>(StudyLog.class, "taskId");

  public static final LongProperty userId = new LongProperty(StudyLog.class, "userId");

  public static final Property<String> studyDate = new Property<String>(StudyLog.class, "studyDate");

  public static final IntProperty studyDuration = new IntProperty(StudyLog.class, "studyDuration");

  /**
   * userCourseHours is the only float column; the three columns after it are plain int handles.
   */
  public static final FloatProperty userCourseHours = new FloatProperty(StudyLog.class, "userCourseHours");

  public static final IntProperty dailyTaskIsFinish = new IntProperty(StudyLog.class, "dailyTaskIsFinish");

  public static final IntProperty hasStudyTask = new IntProperty(StudyLog.class, "hasStudyTask");

  public static final IntProperty isWeekFinished = new IntProperty(StudyLog.class, "isWeekFinished");

  public static final IProperty[] getAllColumnProperties() {
    // A fresh array is built on each call, so a caller that overwrites entries does not affect
    // other callers; the order follows the field declarations.
    return new IProperty[]{id,logId,projectId,taskId,userId,studyDate,studyDuration,userCourseHours,dailyTaskIsFinish,hasStudyTask,isWeekFinished};
  }

  /**
   * Resolves a column name to its handle. The name is passed through QueryBuilder.quoteIfNeeded first, and the cases
   * below only match the backquoted form.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // The String switch is case-sensitive: "logId" quotes to "`logId`" and matches, while "logid"
    // quotes to "`logid`" and falls to the default.
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`logId`": {
        return logId;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`taskId`": {
        return taskId;
      }
      case "`userId`": {
        return userId;
      }
      case "`studyDate`": {
        return studyDate;
      }
      case "`studyDuration`": {
        return studyDuration;
      }
      case "`userCourseHours`": {
        return userCourseHours;
      }
      case "`dailyTaskIsFinish`": {
        return dailyTaskIsFinish;
      }
      case "`hasStudyTask`": {
        return hasStudyTask;
      }
      case "`isWeekFinished`": {
        return isWeekFinished;
      }
      default:
        // Unknown names, including another table's columns, raise an exception instead of
        // returning null, so callers need no null check.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
