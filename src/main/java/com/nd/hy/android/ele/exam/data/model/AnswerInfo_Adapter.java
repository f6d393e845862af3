package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.exam.data.model.converter.AttachmentListConverter;
import com.nd.hy.android.ele.exam.data.model.converter.ObjectStringConverter;
import com.nd.hy.android.ele.exam.data.model.converter.StringListConverter;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.database.f;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Maps `AnswerInfo` rows to and from the model. The column names, the insert queries and the
 * statement slot numbers here must all stay in the same order.
 */
public final class AnswerInfo_Adapter extends g<AnswerInfo> {

  /**
  * Converter for the qtiAnswer object.
  */
  private final ObjectStringConverter typeConverterObjectStringConverter
      = new ObjectStringConverter();

  /**
  * Converter for the attachment list.
  */
  private final AttachmentListConverter typeConverterAttachmentListConverter
      = new AttachmentListConverter();

  /**
  * Converter for the string list of sub answers.
  */
  private final StringListConverter typeConverterStringListConverter
      = new StringListConverter();

  public AnswerInfo_Adapter(com.raizlabs.android.dbflow.config.g holderClass,
      com.raizlabs.android.dbflow.config.f databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AnswerInfo> getModelClass() {
    return AnswerInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AnswerInfo`";
  }

  @Override
  public final void updateAutoIncrement(AnswerInfo model, Number id) {
    // The generated key is narrowed with longValue(), so the model always holds it as a long.
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerInfo model) {
    return model.getPrimaryId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryId";
  }

  @Override
  public final d[] getAllColumnProperties() {
    return AnswerInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills every column except primaryId, which AUTOINCREMENT assigns on insert. Null references
   * become SQL NULL. questionVersion, costSecond and submitted are always written.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerInfo_Table.questionId.e(), model.getQuestionId());
    } else {
      values.putNull(AnswerInfo_Table.questionId.e());
    }

    values.put(AnswerInfo_Table.questionVersion.e(), model.getQuestionVersion());
    values.put(AnswerInfo_Table.costSecond.e(), model.getCostSecond());

    String refsubAnswers = null;

    // The list is stored through its converter. If the converter returns null for a non-null list,
    // the column is still written as NULL, and loadFromCursor then reads it back as null.
    if (model.getSubAnswers() != null) {
      refsubAnswers = typeConverterStringListConverter.getDBValue(model.getSubAnswers());
    }
    if (refsubAnswers != null) {
      values.put(AnswerInfo_Table.subAnswers.e(), refsubAnswers);
    } else {
      values.putNull(AnswerInfo_Table.subAnswers.e());
    }

    if (model.getAnswer() != null) {
      values.put(AnswerInfo_Table.answer.e(), model.getAnswer());
    } else {
      values.putNull(AnswerInfo_Table.answer.e());
    }

    String refqtiAnswer = null;

    if (model.getQtiAnswer() != null) {
      refqtiAnswer = typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer());
    }
    if (refqtiAnswer != null) {
      values.put(AnswerInfo_Table.qtiAnswer.e(), refqtiAnswer);
    } else {
      values.putNull(AnswerInfo_Table.qtiAnswer.e());
    }

    if (model.getExamId() != null) {
      values.put(AnswerInfo_Table.examId.e(), model.getExamId());
    } else {
      values.putNull(AnswerInfo_Table.examId.e());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerInfo_Table.sessionId.e(), model.getSessionId());
    } else {
      values.putNull(AnswerInfo_Table.sessionId.e());
    }

    if (model.getUserId() != null) {
      values.put(AnswerInfo_Table.userId.e(), model.getUserId());
    } else {
      values.putNull(AnswerInfo_Table.userId.e());
    }

    String refattachmentList = null;

    if (model.getAttachmentList() != null) {
      refattachmentList = typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList());
    }
    if (refattachmentList != null) {
      values.put(AnswerInfo_Table.attachmentList.e(), refattachmentList);
    } else {
      values.putNull(AnswerInfo_Table.attachmentList.e());
    }

    // Stored as 1 or 0. loadFromCursor treats only 1 as true.
    values.put(AnswerInfo_Table.submitted.e(), model.getSubmitted() ? 1 : 0);
  }

  /**
   * Writes the same values as bindToInsertValues plus primaryId, so an existing key is written
   * explicitly.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerInfo model) {
    values.put(AnswerInfo_Table.primaryId.e(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Slot numbers follow the column order of getInsertStatementQuery, each shifted by start. With
   * start 1, questionId lands in slot 2 and submitted in slot 12. Null references take the
   * one-argument call on their slot.
   */
  @Override
  public final void bindToInsertStatement(f statement, AnswerInfo model, int start) {
    if (model.getQuestionId() != null) {
      statement.a(1 + start, model.getQuestionId());
    } else {
      statement.a(1 + start);
    }

    statement.a(2 + start, model.getQuestionVersion());
    statement.a(3 + start, model.getCostSecond());

    String refsubAnswers = null;

    if (model.getSubAnswers() != null) {
      refsubAnswers = typeConverterStringListConverter.getDBValue(model.getSubAnswers());
    }
    if (refsubAnswers != null) {
      statement.a(4 + start, refsubAnswers);
    } else {
      statement.a(4 + start);
    }

    if (model.getAnswer() != null) {
      statement.a(5 + start, model.getAnswer());
    } else {
      statement.a(5 + start);
    }

    String refqtiAnswer = null;

    if (model.getQtiAnswer() != null) {
      refqtiAnswer = typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer());
    }
    if (refqtiAnswer != null) {
      statement.a(6 + start, refqtiAnswer);
    } else {
      statement.a(6 + start);
    }

    if (model.getExamId() != null) {
      statement.a(7 + start, model.getExamId());
    } else {
      statement.a(7 + start);
    }

    if (model.getSessionId() != null) {
      statement.a(8 + start, model.getSessionId());
    } else {
      statement.a(8 + start);
    }

    if (model.getUserId() != null) {
      statement.a(9 + start, model.getUserId());
    } else {
      statement.a(9 + start);
    }

    String refattachmentList = null;

    if (model.getAttachmentList() != null) {
      refattachmentList = typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList());
    }
    if (refattachmentList != null) {
      statement.a(10 + start, refattachmentList);
    } else {
      statement.a(10 + start);
    }

    // Stored as 1L or 0L, matching the 1/0 that bindToInsertValues writes.
    statement.a(11 + start, (model.getSubmitted() ? 1L : 0L));
  }

  @Override
  public final void bindToStatement(f statement, AnswerInfo model) {
    statement.a(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `AnswerInfo`(`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnswerInfo`(`primaryId`,`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of IF NOT EXISTS, an existing table is left untouched. Edits to this column list do
    // not reach databases that already created the table.
    return "CREATE TABLE IF NOT EXISTS `AnswerInfo`(`questionId` TEXT,`questionVersion` INTEGER,`costSecond` INTEGER,`subAnswers` TEXT,`answer` TEXT,`qtiAnswer` TEXT,`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`attachmentList` TEXT,`submitted` INTEGER);";
  }

  /**
   * A column that is missing from the cursor (index -1) or holds NULL falls back to null for
   * references, 0 for the ints and the key, and false for submitted. A NULL costSecond therefore
   * loads the same as a stored 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, AnswerInfo model) {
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

    int index_costSecond = cursor.getColumnIndex("costSecond");
    if (index_costSecond != -1 && !cursor.isNull(index_costSecond)) {
      model.setCostSecond(cursor.getInt(index_costSecond));
    } else {
      model.setCostSecond(0);
    }

    int index_subAnswers = cursor.getColumnIndex("subAnswers");
    if (index_subAnswers != -1 && !cursor.isNull(index_subAnswers)) {
      model.setSubAnswers(typeConverterStringListConverter.getModelValue(cursor.getString(index_subAnswers)));
    } else {
      model.setSubAnswers(null);
    }

    int index_answer = cursor.getColumnIndex("answer");
    if (index_answer != -1 && !cursor.isNull(index_answer)) {
      model.setAnswer(cursor.getString(index_answer));
    } else {
      model.setAnswer(null);
    }

    int index_qtiAnswer = cursor.getColumnIndex("qtiAnswer");
    if (index_qtiAnswer != -1 && !cursor.isNull(index_qtiAnswer)) {
      model.setQtiAnswer(typeConverterObjectStringConverter.getModelValue(cursor.getString(index_qtiAnswer)));
    } else {
      model.setQtiAnswer(null);
    }

    int index_primaryId = cursor.getColumnIndex("primaryId");
    if (index_primaryId != -1 && !cursor.isNull(index_primaryId)) {
      model.setPrimaryId(cursor.getLong(index_primaryId));
    } else {
      model.setPrimaryId(0);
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

    int index_attachmentList = cursor.getColumnIndex("attachmentList");
    if (index_attachmentList != -1 && !cursor.isNull(index_attachmentList)) {
      model.setAttachmentList(typeConverterAttachmentListConverter.getModelValue(cursor.getString(index_attachmentList)));
    } else {
      model.setAttachmentList(null);
    }

    int index_submitted = cursor.getColumnIndex("submitted");
    if (index_submitted != -1 && !cursor.isNull(index_submitted)) {
      // Any stored value other than 1, such as 2, loads as false.
      model.setSubmitted(cursor.getInt(index_submitted) == 1);
    } else {
      model.setSubmitted(false);
    }
  }

  /**
   * Ids of 0 or below return false without running a query. A model still holding the default id 0
   * is never reported as existing.
   */
  @Override
  public final boolean exists(AnswerInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return model.getPrimaryId() > 0
    && new p(k.a(new d[0])).a(AnswerInfo.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final e getPrimaryConditionClause(AnswerInfo model) {
    // The clause matches on primaryId alone, so two rows with equal other columns are still
    // distinct.
    e clause = e.i();
    clause.a(AnswerInfo_Table.primaryId.b(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final a_2 getProperty(String columnName) {
    return AnswerInfo_Table.getProperty(columnName);
  }

  @Override
  public final AnswerInfo newInstance() {
    return new AnswerInfo();
  }
}
