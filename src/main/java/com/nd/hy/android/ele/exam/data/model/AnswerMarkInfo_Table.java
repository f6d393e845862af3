/*
 * Describes AnswerMarkInfo's columns as DBFlow properties for building queries, and maps column
 * names back to them. PROPERTY_CONVERTER lets a content provider resolve names through
 * getProperty, and getAllColumnProperties lists every column.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties and name lookup for the `AnswerMarkInfo` table.
 */
public final class AnswerMarkInfo_Table {
  /**
   * Passes each name to getProperty, so an unknown name throws the same IllegalArgumentException.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AnswerMarkInfo_Table.getProperty(name);
    }
  };

  public static final LongProperty primaryId = new LongProperty(AnswerMarkInfo.class, "primaryId");

  public static final Property<String> questionId = new Property<String>(AnswerMarkInfo.class, "questionId");

  public static final IntProperty questionVersion = new IntProperty(AnswerMarkInfo.class, "questionVersion");

  public static final IntProperty questionIndex = new IntProperty(AnswerMarkInfo.class, "questionIndex");

  public static final Property<String> examId = new Property<String>(AnswerMarkInfo.class, "examId");

  public static final Property<String> sessionId = new Property<String>(AnswerMarkInfo.class, "sessionId");

  public static final Property<String> userId = new Property<String>(AnswerMarkInfo.class, "userId");

  public static final Property<Boolean> mark = new Property<Boolean>(AnswerMarkInfo.class, "mark");

  /**
   * Builds a new array of the eight columns in declaration order on each call, so callers may
   * change it without affecting the table.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{primaryId,questionId,questionVersion,questionIndex,examId,sessionId,userId,mark};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quotes the name first, so both mark and `mark` reach the same case; matching is exact and
    // case-sensitive, so Mark throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`primaryId`": {
        return primaryId;
      }
      case "`questionId`": {
        return questionId;
      }
      case "`questionVersion`": {
        return questionVersion;
      }
      case "`questionIndex`": {
        return questionIndex;
      }
      case "`examId`": {
        return examId;
      }
      case "`sessionId`": {
        return sessionId;
      }
      case "`userId`": {
        return userId;
      }
      case "`mark`": {
        return mark;
      }
      // Reached for a column of another table or a misspelling such as questionID.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
