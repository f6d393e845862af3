/*
 * Holds one static column property for each AnswerInfo field, used to build typed queries on the
 * AnswerInfo table, and maps a column name back to its property. AnswerInfo_Adapter delegates
 * getAllColumnProperties and getProperty to this class, and PROPERTY_CONVERTER exposes the same
 * name lookup through BaseContentProvider's converter interface.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class AnswerInfo_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return AnswerInfo_Table.getProperty(name);
    }
  };

  public static final Property<String> questionId = new Property<String>(AnswerInfo.class, "questionId");

  public static final IntProperty questionVersion = new IntProperty(AnswerInfo.class, "questionVersion");

  public static final IntProperty costSecond = new IntProperty(AnswerInfo.class, "costSecond");

  /**
   * Typed by the model's list, while the column itself holds the TEXT made by StringListConverter;
   * qtiAnswer and attachmentList are likewise stored as converted strings.
   */
  public static final Property<List<String>> subAnswers = new Property<>(AnswerInfo.class, "subAnswers");

  public static final Property<String> answer = new Property<String>(AnswerInfo.class, "answer");

  public static final Property<Object> qtiAnswer = new Property<Object>(AnswerInfo.class, "qtiAnswer");

  public static final LongProperty primaryId = new LongProperty(AnswerInfo.class, "primaryId");

  public static final Property<String> examId = new Property<String>(AnswerInfo.class, "examId");

  public static final Property<String> sessionId = new Property<String>(AnswerInfo.class, "sessionId");

  public static final Property<String> userId = new Property<String>(AnswerInfo.class, "userId");

  public static final Property<List<UserAnswerAttachment>> attachmentList = new Property<>(AnswerInfo.class, "attachmentList");

  /**
   * Typed as Boolean, though the adapter stores it as 1 or 0 in an INTEGER column.
   */
  public static final Property<Boolean> submitted = new Property<Boolean>(AnswerInfo.class, "submitted");

  /**
   * Returns a new array on each call, in the same order as the columns of the CREATE TABLE
   * statement, so primaryId comes seventh.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{questionId,questionVersion,costSecond,subAnswers,answer,qtiAnswer,primaryId,examId,sessionId,userId,attachmentList,submitted};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when they are missing, so both examId and `examId` reach the same case; a
    // name that matches no case falls to the default and throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`questionId`": {
        return questionId;
      }
      case "`questionVersion`": {
        return questionVersion;
      }
      case "`costSecond`": {
        return costSecond;
      }
      case "`subAnswers`": {
        return subAnswers;
      }
      case "`answer`": {
        return answer;
      }
      case "`qtiAnswer`": {
        return qtiAnswer;
      }
      case "`primaryId`": {
        return primaryId;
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
      case "`attachmentList`": {
        return attachmentList;
      }
      case "`submitted`": {
        return submitted;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
