/*
 * Maps AnswerInfo objects to rows of the AnswerInfo table and back, as a DBFlow ModelAdapter.
 * Writes go through bindToInsertValues or bindToInsertStatement, which handle every column except
 * primaryId. bindToContentValues and bindToStatement put primaryId first and then call those, so
 * the binding order must stay in step with the two INSERT strings. Reads go through
 * loadFromCursor, which finds each column by name. The three converter fields serve both
 * directions, turning the sub-answer list, the qtiAnswer object and the attachment list into TEXT
 * and back.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.exam.data.model.converter.AttachmentListConverter;
import com.nd.hy.android.ele.exam.data.model.converter.ObjectStringConverter;
import com.nd.hy.android.ele.exam.data.model.converter.StringListConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AnswerInfo_Adapter extends ModelAdapter<AnswerInfo> {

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

  /**
   * Only the database definition is passed to the superclass; holderClass is accepted but not used
   * here.
   */
  public AnswerInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderClass,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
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

  /**
   * Stores the given id in primaryId; calling longValue() lets an Integer or a Long id land in the
   * same long field.
   */
  @Override
  public final void updateAutoIncrement(AnswerInfo model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(AnswerInfo model) {
    return model.getPrimaryId();
  }

  /**
   * Names the column SQLite fills itself, declared INTEGER PRIMARY KEY AUTOINCREMENT in
   * getCreationQuery, which is why the insert-only binders leave it out.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "primaryId";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AnswerInfo_Table.getAllColumnProperties();
  }

  /**
   * Fills ContentValues for an insert without primaryId, so the database assigns the key. Null
   * strings are written as explicit NULLs rather than skipped, so every non-key column key is
   * present; the int fields are put as they are.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AnswerInfo model) {
    if (model.getQuestionId() != null) {
      values.put(AnswerInfo_Table.questionId.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull(AnswerInfo_Table.questionId.getCursorKey());
    }

    values.put(AnswerInfo_Table.questionVersion.getCursorKey(), model.getQuestionVersion());
    values.put(AnswerInfo_Table.costSecond.getCursorKey(), model.getCostSecond());

    // The converter is called only on a non-null list. A null list and a converter that returns
    // null both end up as NULL in the column.
    String refsubAnswers = null;

    if (model.getSubAnswers() != null) {
      refsubAnswers = typeConverterStringListConverter.getDBValue(model.getSubAnswers());
    }
    if (refsubAnswers != null) {
      values.put(AnswerInfo_Table.subAnswers.getCursorKey(), refsubAnswers);
    } else {
      values.putNull(AnswerInfo_Table.subAnswers.getCursorKey());
    }

    if (model.getAnswer() != null) {
      values.put(AnswerInfo_Table.answer.getCursorKey(), model.getAnswer());
    } else {
      values.putNull(AnswerInfo_Table.answer.getCursorKey());
    }

    // Same pattern for the qtiAnswer object: its string form from ObjectStringConverter is stored,
    // or NULL when the object or the result is null.
    String refqtiAnswer = null;

    if (model.getQtiAnswer() != null) {
      refqtiAnswer = typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer());
    }
    if (refqtiAnswer != null) {
      values.put(AnswerInfo_Table.qtiAnswer.getCursorKey(), refqtiAnswer);
    } else {
      values.putNull(AnswerInfo_Table.qtiAnswer.getCursorKey());
    }

    if (model.getExamId() != null) {
      values.put(AnswerInfo_Table.examId.getCursorKey(), model.getExamId());
    } else {
      values.putNull(AnswerInfo_Table.examId.getCursorKey());
    }

    if (model.getSessionId() != null) {
      values.put(AnswerInfo_Table.sessionId.getCursorKey(), model.getSessionId());
    } else {
      values.putNull(AnswerInfo_Table.sessionId.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(AnswerInfo_Table.userId.getCursorKey(), model.getUserId());
    } else {
      values.putNull(AnswerInfo_Table.userId.getCursorKey());
    }

    String refattachmentList = null;

    if (model.getAttachmentList() != null) {
      refattachmentList = typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList());
    }
    if (refattachmentList != null) {
      values.put(AnswerInfo_Table.attachmentList.getCursorKey(), refattachmentList);
    } else {
      values.putNull(AnswerInfo_Table.attachmentList.getCursorKey());
    }

    // The boolean is stored as 1 or 0 in an INTEGER column; loadFromCursor turns it back into true
    // only for exactly 1.
    values.put(AnswerInfo_Table.submitted.getCursorKey(), model.getSubmitted() ? 1 : 0);
  }

  /**
   * Builds the full set of values by putting primaryId first and then adding every other column
   * through bindToInsertValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, AnswerInfo model) {
    values.put(AnswerInfo_Table.primaryId.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 11 placeholders of getInsertStatementQuery, shifted by start: with start 0,
   * questionId goes to index 1 and submitted to 11; with start 1 (from bindToStatement) they land
   * on 2 and 12. Adding, removing or reordering a column needs the same change here, in
   * bindToInsertValues and in both query strings.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AnswerInfo model, int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(1 + start, model.getQuestionId());
    } else {
      statement.bindNull(1 + start);
    }

    // questionVersion and costSecond are primitives, so they are bound without a null check and a
    // value that was never set is stored as 0, not NULL.
    statement.bindLong(2 + start, model.getQuestionVersion());
    statement.bindLong(3 + start, model.getCostSecond());

    String refsubAnswers = null;

    if (model.getSubAnswers() != null) {
      refsubAnswers = typeConverterStringListConverter.getDBValue(model.getSubAnswers());
    }
    if (refsubAnswers != null) {
      statement.bindString(4 + start, refsubAnswers);
    } else {
      statement.bindNull(4 + start);
    }

    if (model.getAnswer() != null) {
      statement.bindString(5 + start, model.getAnswer());
    } else {
      statement.bindNull(5 + start);
    }

    String refqtiAnswer = null;

    if (model.getQtiAnswer() != null) {
      refqtiAnswer = typeConverterObjectStringConverter.getDBValue(model.getQtiAnswer());
    }
    if (refqtiAnswer != null) {
      statement.bindString(6 + start, refqtiAnswer);
    } else {
      statement.bindNull(6 + start);
    }

    if (model.getExamId() != null) {
      statement.bindString(7 + start, model.getExamId());
    } else {
      statement.bindNull(7 + start);
    }

    if (model.getSessionId() != null) {
      statement.bindString(8 + start, model.getSessionId());
    } else {
      statement.bindNull(8 + start);
    }

    if (model.getUserId() != null) {
      statement.bindString(9 + start, model.getUserId());
    } else {
      statement.bindNull(9 + start);
    }

    String refattachmentList = null;

    if (model.getAttachmentList() != null) {
      refattachmentList = typeConverterAttachmentListConverter.getDBValue(model.getAttachmentList());
    }
    if (refattachmentList != null) {
      statement.bindString(10 + start, refattachmentList);
    } else {
      statement.bindNull(10 + start);
    }

    statement.bindLong(11 + start, (model.getSubmitted() ? 1L : 0L));
  }

  /**
   * Fills the 12 placeholders of getCompiledStatementQuery: primaryId at index 1, then the other
   * columns through bindToInsertStatement with start 1 so they occupy 2 to 12.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, AnswerInfo model) {
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // The column order here is the binding order of bindToInsertStatement, not the order in
    // getCreationQuery.
    return "INSERT INTO `AnswerInfo`(`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AnswerInfo`(`primaryId`,`questionId`,`questionVersion`,`costSecond`,`subAnswers`,`answer`,`qtiAnswer`,`examId`,`sessionId`,`userId`,`attachmentList`,`submitted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // primaryId sits in the middle of this column list. Inserts name their columns and
    // loadFromCursor looks columns up by name, so this position need not match the insert order.
    return "CREATE TABLE IF NOT EXISTS `AnswerInfo`(`questionId` TEXT,`questionVersion` INTEGER,`costSecond` INTEGER,`subAnswers` TEXT,`answer` TEXT,`qtiAnswer` TEXT,`primaryId` INTEGER PRIMARY KEY AUTOINCREMENT,`examId` TEXT,`sessionId` TEXT,`userId` TEXT,`attachmentList` TEXT,`submitted` INTEGER);";
  }

  /**
   * Reads each field by column name, so a cursor that selected only some columns still works. A
   * missing column (index -1) or a NULL value gives null for objects, 0 for numbers and false for
   * submitted. Every field is assigned either way, so a reused model keeps no old values.
   * Converted columns are read as strings and rebuilt into a list or object.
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
      // Only a stored 1 reads as true; 0 or any other number reads as false.
      model.setSubmitted(cursor.getInt(index_submitted) == 1);
    } else {
      model.setSubmitted(false);
    }
  }

  /**
   * An id of 0 or less, which is also what loadFromCursor sets when primaryId is missing, returns
   * false without querying. Otherwise it counts the rows whose primaryId equals the model's and is
   * true when that count is above 0.
   */
  @Override
  public final boolean exists(AnswerInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    return model.getPrimaryId() > 0
    && new Select(Method.count(new IProperty[0])).from(AnswerInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identifies a row by primaryId alone, the table's only key column; exists uses this clause for
   * its count.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(AnswerInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(AnswerInfo_Table.primaryId.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AnswerInfo_Table.getProperty(columnName);
  }

  /**
   * Returns an empty AnswerInfo for loadFromCursor to fill.
   */
  @Override
  public final AnswerInfo newInstance() {
    return new AnswerInfo();
  }
}
