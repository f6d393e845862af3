/*
 * Maps StudyStat objects to and from the SQLite table named by StudyStat.NAME for DBFlow. It
 * supplies the CREATE, INSERT and lookup SQL, binds model fields into ContentValues or prepared
 * statements, and fills a model back from a cursor row. did is the autoincrement key: inserts
 * leave it out, the database assigns it, and updateAutoIncrement writes it back so exists and
 * getPrimaryConditionClause can find the row later. The column order in the query strings and in
 * the bind methods must match.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class StudyStat_Adapter extends ModelAdapter<StudyStat> {
  public StudyStat_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);}

  @Override
  public final Class<StudyStat> getModelClass() {
    return StudyStat.class;}

  @Override
  public final String getTableName() {
    return "`" + StudyStat.NAME + "`";}

  @Override
  public final void updateAutoIncrement(StudyStat model, Number id) {
    // This receives the row id that SQLite assigned; id.longValue() accepts any Number subtype,
    // such as Integer or Long.
    model.did = id.longValue();}

  @Override
  public final Number getAutoIncrementingId(StudyStat model) {
    return model.did;}

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";}

  @Override
  public final IProperty[] getAllColumnProperties() {
    return StudyStat_Table.getAllColumnProperties();}

  @Override
  public final void bindToInsertValues(ContentValues values, StudyStat model) {
    // did is left out so the database chooses the key; the keys come from StudyStat_Table handles,
    // so they match the column names in getCreationQuery.
    values.put(StudyStat_Table.studyCourse.getCursorKey(), model.getStudyCourse());
    values.put(StudyStat_Table.projectId.getCursorKey(), model.getProjectId());
    values.put(StudyStat_Table.studyDays.getCursorKey(), model.getStudyDays());
    values.put(StudyStat_Table.totalStudyMinutes.getCursorKey(), model.getTotalStudyMinutes());
    values.put(StudyStat_Table.userId.getCursorKey(), model.getUserId());}

  @Override
  public final void bindToContentValues(ContentValues values, StudyStat model) {
    // This builds the full set used for updates: did goes in first, then the same five fields as
    // an insert.
    values.put(StudyStat_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);}

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, StudyStat model, int start) {
    // Positions are offset by start. With start 0 the fields fill the five placeholders of
    // getInsertStatementQuery; bindToStatement passes 1, so they land on positions 2 through 6
    // after did. int fields are widened to long for bindLong.
    statement.bindLong(start + 1, model.getStudyCourse());
    statement.bindLong(start + 2, model.getProjectId());
    statement.bindLong(start + 3, model.getStudyDays());
    statement.bindLong(start + 4, model.getTotalStudyMinutes());
    statement.bindLong(start + 5, model.getUserId());}

  @Override
  public final void bindToStatement(DatabaseStatement statement, StudyStat model) {
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);}

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `StudyStat`(`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?)";}

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `StudyStat`(`did`,`studyCourse`,`projectId`,`studyDays`,`totalStudyMinutes`,`userId`) VALUES (?,?,?,?,?,?)";}

  @Override
  public final String getCreationQuery() {
    // Only did is constrained; the other columns accept NULL, which loadFromCursor reads back as
    // 0.
    return "CREATE TABLE IF NOT EXISTS `StudyStat`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`studyCourse` INTEGER,`projectId` INTEGER,`studyDays` INTEGER,`totalStudyMinutes` INTEGER,`userId` INTEGER);";}

  @Override
  public final void loadFromCursor(Cursor cursor, StudyStat model) {
    // getColumnIndex returns -1 when the cursor lacks a column, so a query that selects only some
    // columns still loads. Each missing or NULL value is set to 0 rather than left over from
    // earlier use of the same model.
    int index_did = cursor.getColumnIndex("did");
    if (index_did != -1 && !cursor.isNull(index_did)) {
      model.did = cursor.getLong(index_did);
    } else {
      model.did = 0;}
    int index_studyCourse = cursor.getColumnIndex("studyCourse");
    if (index_studyCourse != -1 && !cursor.isNull(index_studyCourse)) {
      model.setStudyCourse(cursor.getInt(index_studyCourse));
    } else {
      model.setStudyCourse(0);}
    int index_projectId = cursor.getColumnIndex("projectId");
    if (index_projectId != -1 && !cursor.isNull(index_projectId)) {
      model.setProjectId(cursor.getInt(index_projectId));
    } else {
      model.setProjectId(0);}
    int index_studyDays = cursor.getColumnIndex("studyDays");
    if (index_studyDays != -1 && !cursor.isNull(index_studyDays)) {
      model.setStudyDays(cursor.getInt(index_studyDays));
    } else {
      model.setStudyDays(0);}
    int index_totalStudyMinutes = cursor.getColumnIndex("totalStudyMinutes");
    if (index_totalStudyMinutes != -1 && !cursor.isNull(index_totalStudyMinutes)) {
      model.setTotalStudyMinutes(cursor.getInt(index_totalStudyMinutes));
    } else {
      model.setTotalStudyMinutes(0);}
    int index_userId = cursor.getColumnIndex("userId");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getLong(index_userId));
    } else {
      model.setUserId(0);}
  }

  @Override
  public final boolean exists(StudyStat model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // A did of 0 or less means the model was never saved, so the count query is skipped; otherwise
    // a row with the same did must exist.
    return model.did > 0
    && new Select(Method.count(new IProperty[0])).from(StudyStat.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;}

  @Override
  public final ConditionGroup getPrimaryConditionClause(StudyStat model) {
    // The row is identified by did alone, so two models with equal stats but different did values
    // are different rows.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(StudyStat_Table.did.eq(model.did));
    return clause;}

  @Override
  public final StudyStat newInstance() {
    return new StudyStat();}

  @Override
  public final BaseProperty getProperty(String name) {
    // This delegates to StudyStat_Table, which throws IllegalArgumentException for unknown names.
    return StudyStat_Table.getProperty(name);}
}
