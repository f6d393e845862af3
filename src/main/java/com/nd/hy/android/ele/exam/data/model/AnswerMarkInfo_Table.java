package com.nd.hy.android.ele.exam.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties and name lookup for the `AnswerMarkInfo` table.
 */
public final class AnswerMarkInfo_Table {
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    @Override
    public d fromName(String name) {
      return AnswerMarkInfo_Table.getProperty(name);
    }
  };

  public static final f primaryId = new f(AnswerMarkInfo.class, "primaryId");

  public static final g<String> questionId = new g<String>(AnswerMarkInfo.class, "questionId");

  public static final e questionVersion = new e(AnswerMarkInfo.class, "questionVersion");

  public static final e questionIndex = new e(AnswerMarkInfo.class, "questionIndex");

  public static final g<String> examId = new g<String>(AnswerMarkInfo.class, "examId");

  public static final g<String> sessionId = new g<String>(AnswerMarkInfo.class, "sessionId");

  public static final g<String> userId = new g<String>(AnswerMarkInfo.class, "userId");

  public static final g<Boolean> mark = new g<Boolean>(AnswerMarkInfo.class, "mark");

  public static final d[] getAllColumnProperties() {
    return new d[]{primaryId,questionId,questionVersion,questionIndex,examId,sessionId,userId,mark};
  }

  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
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
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
