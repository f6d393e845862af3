package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.database.f;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Maps `AnswerMarkInfo` rows to and from the model. In this table primaryId comes first in the
 * creation query, in the compiled insert and in the statement slots.
 */
public final class AnswerMarkInfo_Adapter extends g<AnswerMarkInfo> {

  public AnswerMarkInfo_Adapter(com.raizlabs.android.dbflow.config.g holderClass,
      com.raizlabs.android.dbflow.config.f databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AnswerMarkInfo> getModelClass() {
    return AnswerMarkInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AnswerMarkInfo`";
  }

  @Override
  public final void updateAutoIncrement(AnswerMarkInfo model, Number id) {
    // The generated key is narrowed with longValue() before it is stored on the model.
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerMarkInfo model) {
    return model.getPrimaryId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryId";
  }

  @Override
  public final d[] getAllColumnProperties() {
    return AnswerMarkInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except primaryId, which AUTOINCREMENT assigns. Null strings become SQL
   * NULL. questionVersion, questionIndex and mark are always written.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerMarkInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerMarkInfo_Table.questionId.e(), model.getQuestionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.questionId.e());
    }

    values.put(AnswerMarkInfo_Table.questionVersion.e(), model.getQuestionVersion());
    values.put(AnswerMarkInfo_Table.questionIndex.e(), model.getQuestionIndex());

    if (model.getExamId() != null) {
      values.put(AnswerMarkInfo_Table.examId.e(), model.getExamId());
    } else {
      values.putNull(AnswerMarkInfo_Table.examId.e());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerMarkInfo_Table.sessionId.e(), model.getSessionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.sessionId.e());
    }

    if (model.getUserId() != null) {
      values.put(AnswerMarkInfo_Table.userId.e(), model.getUserId());
    } else {
      values.putNull(AnswerMarkInfo_Table.userId.e());
    }

    // Stored as 1 or 0. loadFromCursor treats only 1 as true.
    values.put(AnswerMarkInfo_Table.mark.e(), model.getMark() ? 1 : 0);
  }

  /**
   * Puts primaryId ahead of the insert values so that a known key is written explicitly.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerMarkInfo model) {
    values.put(AnswerMarkInfo_Table.primaryId.e(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Slots follow the column order of getInsertStatementQuery, shifted by start. With start 0,
   * questionId is slot 1 and mark is slot 7; with start 1 they become 2 and 8.
   */
  @Override
  public final void bindToInsertStatement(f statement, AnswerMarkInfo model, int start) {
    if (model.getQuestionId() != null) {
      statement.a(1 + start, model.getQuestionId());
    } else {
      statement.a(1 + start);
    }

    statement.a(2 + start, model.getQuestionVersion());
    statement.a(3 + start, model.getQuestionIndex());

    if (model.getExamId() != null) {
      statement.a(4 + start, model.getExamId());
    } else {
      statement.a(4 + start);
    }

    if (model.getSessionId() != null) {
      statement.a(5 + start, model.getSessionId());
    } else {
      statement.a(5 + start);
    }

    if (model.getUserId() != null) {
      statement.a(6 + start, model.getUserId());
    } else {
      statement.a(6 + start);
    }

    statement.a(7 + start, (model.getMark() ? 1L : 0L));
  }

  /**
   * Slot 1 holds primaryId, matching its first place in getCompiledStatementQuery. The remaining
   * columns follow from slot 2 through start 1.
   */
  @Override
  public final void bindToStatement(f statement, AnswerMarkInfo model) {
    statement.a(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnswerMarkInfo`(`primaryId`,`questionId`,`questionVersion`,`questionIndex`,`examId`,`sessionId`,`userId`,`mark`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of IF NOT EXISTS, an existing table keeps its old columns even if this list changes.
    return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`questionId` TEXT,`questionVersion` INTEGER,`questionIndex` INTEGER,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`mark` INTEGER);";
  }

  /**
   * A missing column (index -1) or a NULL value falls back to null for strings, 0 for the ints and
   * the key, and false for mark.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AnswerMarkInfo model) {
    int index_primaryId = cursor.getColumnIndex("primaryId");
    if (index_primaryId != -1 && !cursor.isNull(index_primaryId)) {
      model.setPrimaryId(cursor.getLong(index_primaryId));
    } else {
      model.setPrimaryId(0);
    }

    int index_questionId = cursor.getColumnIndex("questionId");
    if (index_questionId != -1 && !cursor.isNull(index_questionId)) {
      model.setQuestionId(cursor.getString(index_questionId));
    } else {
      model.setQuestionId(null);
    }

    int index_questionVersion = cursor.getColumnIndex("questionVersion");
    if (index_questionVersion != -1 && !cursor.isNull(index_questionVersion)) {
      model.setQuestionVersion(cursor.getInt(index_questionVersion));
    } else {
      model.setQuestionVersion(0);
    }

    int index_questionIndex = cursor.getColumnIndex("questionIndex");
    if (index_questionIndex != -1 && !cursor.isNull(index_questionIndex)) {
      model.setQuestionIndex(cursor.getInt(index_questionIndex));
    } else {
      model.setQuestionIndex(0);
    }

    int index_examId = cursor.getColumnIndex("examId");
    if (index_examId != -1 && !cursor.isNull(index_examId)) {
      model.setExamId(cursor.getString(index_examId));
    } else {
      model.setExamId(null);
    }

    int index_sessionId = cursor.getColumnIndex("sessionId");
    if (index_sessionId != -1 && !cursor.isNull(index_sessionId)) {
      model.setSessionId(cursor.getString(index_sessionId));
    } else {
      model.setSessionId(null);
    }

    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }

    int index_mark = cursor.getColumnIndex("mark");
    if (index_mark != -1 && !cursor.isNull(index_mark)) {
      // Any stored value other than 1 loads as false.
      model.setMark(cursor.getInt(index_mark) == 1);
    } else {
      model.setMark(false);
    }
  }

  /**
   * Ids of 0 or below return false without a query, so a model with the default id 0 never counts
   * as existing.
   */
  @Override
  public final boolean exists(AnswerMarkInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return model.getPrimaryId() > 0
    && new p(k.a(new d[0])).a(AnswerMarkInfo.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final e getPrimaryConditionClause(AnswerMarkInfo model) {
    e clause = e.i();
    clause.a(AnswerMarkInfo_Table.primaryId.b(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final a_2 getProperty(String columnName) {
    return AnswerMarkInfo_Table.getProperty(columnName);
  }

  @Override
  public final AnswerMarkInfo newInstance() {
    return new AnswerMarkInfo();
  }
}
