package com.nd.hy.android.ele.exam.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column properties and name lookup for the `AnswerInfo` table.
 */
public final class AnswerInfo_Table {
  /**
   * Delegates to getProperty, so an unknown name throws IllegalArgumentException here as well.
   */
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    @Override
    public d fromName(String name) {
      return AnswerInfo_Table.getProperty(name);
    }
  };

  public static final g<String> questionId = new g<String>(AnswerInfo.class, "questionId");

  public static final e questionVersion = new e(AnswerInfo.class, "questionVersion");

  public static final e costSecond = new e(AnswerInfo.class, "costSecond");

  public static final g<List<String>> subAnswers = new g<>(AnswerInfo.class, "subAnswers");

  public static final g<String> answer = new g<String>(AnswerInfo.class, "answer");

  public static final g<Object> qtiAnswer = new g<Object>(AnswerInfo.class, "qtiAnswer");

  public static final f primaryId = new f(AnswerInfo.class, "primaryId");

  public static final g<String> examId = new g<String>(AnswerInfo.class, "examId");

  public static final g<String> sessionId = new g<String>(AnswerInfo.class, "sessionId");

  public static final g<String> userId = new g<String>(AnswerInfo.class, "userId");

  public static final g<List<UserAnswerAttachment>> attachmentList = new g<>(AnswerInfo.class, "attachmentList");

  public static final g<Boolean> submitted = new g<Boolean>(AnswerInfo.class, "submitted");

  /**
   * The order follows the columns of the creation query, with primaryId seventh. A new array is
   * returned on each call.
   */
  public static final d[] getAllColumnProperties() {
    return new d[]{questionId,questionVersion,costSecond,subAnswers,answer,qtiAnswer,primaryId,examId,sessionId,userId,attachmentList,submitted};
  }

  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
    // Case labels carry backquotes, so only a name that comes out of the call above in that form
    // matches. Any other name throws IllegalArgumentException.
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
