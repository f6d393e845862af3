/*
 * Maps AnswerMarkInfo objects to rows of the AnswerMarkInfo table and back, with no type
 * converters since every field is a string, int or boolean. Writes go through bindToInsertValues
 * or bindToInsertStatement for the seven non-key columns. bindToContentValues and bindToStatement
 * put primaryId first and then call those. loadFromCursor reads columns by name, and exists and
 * getPrimaryConditionClause identify a row by primaryId alone.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AnswerMarkInfo_Adapter extends ModelAdapter<AnswerMarkInfo> {

  /**
   * Only the database definition is passed to the superclass; holderClass is not used here.
   */
  public AnswerMarkInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderClass,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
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

  /**
   * Stores the given id in primaryId; longValue() accepts any Number subclass.
   */
  @Override
  public final void updateAutoIncrement(AnswerMarkInfo model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerMarkInfo model) {
    return model.getPrimaryId();
  }

  /**
   * Left out of the insert-only binders so that SQLite assigns it through AUTOINCREMENT.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryId";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AnswerMarkInfo_Table.getAllColumnProperties();
  }

  /**
   * Writes the seven non-key columns without primaryId. Null strings become explicit NULLs, the
   * two ints are put unchanged, and mark is stored as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerMarkInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerMarkInfo_Table.questionId.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.questionId.getCursorKey());
    }

    values.put(AnswerMarkInfo_Table.questionVersion.getCursorKey(), model.getQuestionVersion());
    values.put(AnswerMarkInfo_Table.questionIndex.getCursorKey(), model.getQuestionIndex());

    if (model.getExamId() != null) {
      values.put(AnswerMarkInfo_Table.examId.getCursorKey(), model.getExamId());
    } else {
      values.putNull(AnswerMarkInfo_Table.examId.getCursorKey());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerMarkInfo_Table.sessionId.getCursorKey(), model.getSessionId());
    } else {
      values.putNull(AnswerMarkInfo_Table.sessionId.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(AnswerMarkInfo_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(AnswerMarkInfo_Table.userId.getCursorKey());
    }

    values.put(AnswerMarkInfo_Table.mark.getCursorKey(), model.getMark() ? 1 : 0);
  }

  /**
   * Puts primaryId first, then the same seven values through bindToInsertValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerMarkInfo model) {
    values.put(AnswerMarkInfo_Table.primaryId.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the placeholders of getInsertStatementQuery at start+1 through start+7, with questionId
   * first and mark last. With start 1 from bindToStatement they move to 2 to 8, behind primaryId.
   * The order must match both INSERT strings and bindToInsertValues.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AnswerMarkInfo model, int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(1 + start, model.getQuestionId());
    } else {
      statement.bindNull(1 + start);
    }

    // questionVersion and questionIndex are primitives, so they are bound directly and a value
    // that was never set is stored as 0.
    statement.bindLong(2 + start, model.getQuestionVersion());
    statement.bindLong(3 + start, model.getQuestionIndex());

    if (model.getExamId() != null) {
      statement.bindString(4 + start, model.getExamId());
    } else {
      statement.bindNull(4 + start);
    }

    if (model.getSessionId() != null) {
      statement.bindString(5 + start, model.getSessionId());
    } else {
      statement.bindNull(5 + start);
    }

    if (model.getUserId() != null) {
      statement.bindString(6 + start, model.getUserId());
    } else {
      statement.bindNull(6 + start);
    }

    statement.bindLong(7 + start, (model.getMark() ? 1L : 0L));
  }

  /**
   * Fills the eight placeholders of getCompiledStatementQuery: primaryId at index 1, and the rest
   * shifted by one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AnswerMarkInfo model) {
    statement.bindLong(1, model.getPrimaryId());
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
    // primaryId is the first column here. Inserts name their columns and loadFromCursor goes by
    // name, so this order need not match the insert order.
    return "CREATE TABLE IF NOT EXISTS `AnswerMarkInfo`(`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`questionId` TEXT,`questionVersion` INTEGER,`questionIndex` INTEGER,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`mark` INTEGER);";
  }

  /**
   * Each column is found by name. When it is absent (-1) or NULL, the field gets 0, null or false,
   * so every field is assigned and a reused model keeps no old values.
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
      // Only a stored 1 means marked; any other number reads as false.
      model.setMark(cursor.getInt(index_mark) == 1);
    } else {
      model.setMark(false);
    }
  }

  /**
   * An id of 0 or less returns false without querying. Otherwise it counts the rows matching this
   * model's primaryId and is true when the count is above 0.
   */
  @Override
  public final boolean exists(AnswerMarkInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return model.getPrimaryId() > 0
    && new Select(Method.count(new IProperty[0])).from(AnswerMarkInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Matches on primaryId alone, the only key column; exists uses this clause for its count.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AnswerMarkInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AnswerMarkInfo_Table.primaryId.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AnswerMarkInfo_Table.getProperty(columnName);
  }

  @Override
  public final AnswerMarkInfo newInstance() {
    return new AnswerMarkInfo();
  }
}
