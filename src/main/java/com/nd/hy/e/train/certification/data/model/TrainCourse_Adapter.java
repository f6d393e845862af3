/*
 * Maps TrainCourse objects to and from the SQLite table TrainCourse for DBFlow. Writes go either
 * through ContentValues keyed by column name or through a prepared INSERT whose ten placeholders
 * are filled by position; reads go through loadFromCursor, which finds columns by name. Rows are
 * identified by trainCourseId alone, which exists and getPrimaryConditionClause both rely on. The
 * column list and its order must agree across the INSERT text, the CREATE statement, the
 * positional binder and TrainCourse_Table, or values land in the wrong columns.
 */
package com.nd.hy.e.train.certification.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class TrainCourse_Adapter extends ModelAdapter<TrainCourse> {
  public TrainCourse_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {  
    super(databaseDefinition);
  }

  @Override
  public final Class<TrainCourse> getModelClass() {  
    return TrainCourse.class;
  }

  @Override
  public final String getTableName() {  
    // Backticks quote the name so SQL reads it as an identifier.
    return "`TrainCourse`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {  
    return TrainCourse_Table.getAllColumnProperties();
  }

  /**
   * Every column key is always written: a null string becomes an explicit NULL instead of a
   * missing key, so a write through these values sets that column to NULL instead of leaving it
   * out.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, TrainCourse model) {  
    if (model.getTrainCourseId() != null) {
      values.put(TrainCourse_Table.trainCourseId.getCursorKey(), model.getTrainCourseId());
     } else {
      values.putNull(TrainCourse_Table.trainCourseId.getCursorKey());
    }
    if (model.getTrainId() != null) {
      values.put(TrainCourse_Table.trainId.getCursorKey(), model.getTrainId());
     } else {
      values.putNull(TrainCourse_Table.trainId.getCursorKey());
    }
    if (model.getCourseId() != null) {
      values.put(TrainCourse_Table.courseId.getCursorKey(), model.getCourseId());
     } else {
      values.putNull(TrainCourse_Table.courseId.getCursorKey());
    }
    // Primitive fields have no null case, so courseType, hour and finishHour are always written as
    // numbers.
    values.put(TrainCourse_Table.courseType.getCursorKey(), model.getCourseType());
    if (model.getTitle() != null) {
      values.put(TrainCourse_Table.title.getCursorKey(), model.getTitle());
     } else {
      values.putNull(TrainCourse_Table.title.getCursorKey());
    }
    if (model.getFrontCoverObjectId() != null) {
      values.put(TrainCourse_Table.frontCoverObjectId.getCursorKey(), model.getFrontCoverObjectId());
     } else {
      values.putNull(TrainCourse_Table.frontCoverObjectId.getCursorKey());
    }
    if (model.getFrontCoverUrl() != null) {
      values.put(TrainCourse_Table.frontCoverUrl.getCursorKey(), model.getFrontCoverUrl());
     } else {
      values.putNull(TrainCourse_Table.frontCoverUrl.getCursorKey());
    }
    if (model.getSummary() != null) {
      values.put(TrainCourse_Table.summary.getCursorKey(), model.getSummary());
     } else {
      values.putNull(TrainCourse_Table.summary.getCursorKey());
    }
    values.put(TrainCourse_Table.hour.getCursorKey(), model.getHour());
    values.put(TrainCourse_Table.finishHour.getCursorKey(), model.getFinishHour());
  }

  /**
   * Updates reuse the insert mapping, so they also write the key column trainCourseId.
   */
  @Override
  public final void bindToContentValues(ContentValues values, TrainCourse model) {  
    bindToInsertValues(values, model);
  }

  /**
   * Statement parameters are 1-based, so fields go to start+1 through start+10 in the column order
   * of getInsertStatementQuery; with start 0, title binds at 5, the fifth placeholder, and a
   * nonzero start shifts all ten indices by that amount.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TrainCourse model,
      int start) {  
    if (model.getTrainCourseId() != null) {
      statement.bindString(start + 1, model.getTrainCourseId());
     } else {
      statement.bindNull(start + 1);
    }
    if (model.getTrainId() != null) {
      statement.bindString(start + 2, model.getTrainId());
     } else {
      statement.bindNull(start + 2);
    }
    if (model.getCourseId() != null) {
      statement.bindString(start + 3, model.getCourseId());
     } else {
      statement.bindNull(start + 3);
    }
    statement.bindLong(start + 4, model.getCourseType());
    if (model.getTitle() != null) {
      statement.bindString(start + 5, model.getTitle());
     } else {
      statement.bindNull(start + 5);
    }
    if (model.getFrontCoverObjectId() != null) {
      statement.bindString(start + 6, model.getFrontCoverObjectId());
     } else {
      statement.bindNull(start + 6);
    }
    if (model.getFrontCoverUrl() != null) {
      statement.bindString(start + 7, model.getFrontCoverUrl());
     } else {
      statement.bindNull(start + 7);
    }
    if (model.getSummary() != null) {
      statement.bindString(start + 8, model.getSummary());
     } else {
      statement.bindNull(start + 8);
    }
    // Doubles bind as REAL values, matching the hour and finishHour column types.
    statement.bindDouble(start + 9, model.getHour());
    statement.bindDouble(start + 10, model.getFinishHour());
  }

  /**
   * Offset 0 binds placeholders 1 to 10 of the INSERT text.
   */
  public final void bindToStatement(DatabaseStatement statement, TrainCourse model) {  
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {  
    return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Same text as getInsertStatementQuery, so both binding paths fill the same ten placeholders.
   */
  @Override
  public final String getCompiledStatementQuery() {  
    return "INSERT INTO `TrainCourse`(`trainCourseId`,`trainId`,`courseId`,`courseType`,`title`,`frontCoverObjectId`,`frontCoverUrl`,`summary`,`hour`,`finishHour`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {  
    // IF NOT EXISTS makes the call a no-op when the table is there, so an existing table keeps its
    // old columns even if this list changes.
    return "CREATE TABLE IF NOT EXISTS `TrainCourse`(`trainCourseId` TEXT,`trainId` TEXT,`courseId` TEXT,`courseType` INTEGER,`title` TEXT,`frontCoverObjectId` TEXT,`frontCoverUrl` TEXT,`summary` TEXT,`hour` REAL,`finishHour` REAL, PRIMARY KEY(`trainCourseId`));";
  }

  /**
   * Each column is looked up by name, so any column order works; a column that is absent (-1) or
   * NULL resets the field to null or 0, so a reused model keeps no stale values. Example: a cursor
   * with only trainCourseId and title gives null for the other strings, 0 for courseType, which
   * isRequire reads as required, and 0.0 for both hours.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, TrainCourse model) {  
    int indextrainCourseId = cursor.getColumnIndex("trainCourseId");
    if(indextrainCourseId != -1  && !cursor.isNull(indextrainCourseId) ) {
      model.setTrainCourseId(cursor.getString(indextrainCourseId));
     } else {
      model.setTrainCourseId(null);
    }
    int indextrainId = cursor.getColumnIndex("trainId");
    if(indextrainId != -1  && !cursor.isNull(indextrainId) ) {
      model.setTrainId(cursor.getString(indextrainId));
     } else {
      model.setTrainId(null);
    }
    int indexcourseId = cursor.getColumnIndex("courseId");
    if(indexcourseId != -1  && !cursor.isNull(indexcourseId) ) {
      model.setCourseId(cursor.getString(indexcourseId));
     } else {
      model.setCourseId(null);
    }
    int indexcourseType = cursor.getColumnIndex("courseType");
    if(indexcourseType != -1  && !cursor.isNull(indexcourseType) ) {
      model.setCourseType(cursor.getInt(indexcourseType));
     } else {
      model.setCourseType(0);
    }
    int indextitle = cursor.getColumnIndex("title");
    if(indextitle != -1  && !cursor.isNull(indextitle) ) {
      model.setTitle(cursor.getString(indextitle));
     } else {
      model.setTitle(null);
    }
    int indexfrontCoverObjectId = cursor.getColumnIndex("frontCoverObjectId");
    if(indexfrontCoverObjectId != -1  && !cursor.isNull(indexfrontCoverObjectId) ) {
      model.setFrontCoverObjectId(cursor.getString(indexfrontCoverObjectId));
     } else {
      model.setFrontCoverObjectId(null);
    }
    int indexfrontCoverUrl = cursor.getColumnIndex("frontCoverUrl");
    if(indexfrontCoverUrl != -1  && !cursor.isNull(indexfrontCoverUrl) ) {
      model.setFrontCoverUrl(cursor.getString(indexfrontCoverUrl));
     } else {
      model.setFrontCoverUrl(null);
    }
    int indexsummary = cursor.getColumnIndex("summary");
    if(indexsummary != -1  && !cursor.isNull(indexsummary) ) {
      model.setSummary(cursor.getString(indexsummary));
     } else {
      model.setSummary(null);
    }
    int indexhour = cursor.getColumnIndex("hour");
    if(indexhour != -1  && !cursor.isNull(indexhour) ) {
      model.setHour(cursor.getDouble(indexhour));
     } else {
      model.setHour(0);
    }
    int indexfinishHour = cursor.getColumnIndex("finishHour");
    if(indexfinishHour != -1  && !cursor.isNull(indexfinishHour) ) {
      model.setFinishHour(cursor.getDouble(indexfinishHour));
     } else {
      model.setFinishHour(0);
    }
  }

  /**
   * Runs SELECT COUNT(*) with the primary-key clause; any count above 0, such as 1, means the
   * model's row is stored.
   */
  @Override
  public final boolean exists(TrainCourse model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {  
    return new Select(Method.count()).from(TrainCourse.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * A single equality on trainCourseId; other fields play no part in matching a row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(TrainCourse model) {  
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(TrainCourse_Table.trainCourseId.eq(model.getTrainCourseId()));
    return clause;
  }

  /**
   * Returns a new object with default fields, including 0 progress and experience type and an
   * unselected state.
   */
  @Override
  public final TrainCourse newInstance() {  
    return new TrainCourse();
  }

  /**
   * Name lookup is delegated to TrainCourse_Table, which also supplies the column properties
   * above.
   */
  @Override
  public final BaseProperty getProperty(String name) {  
    return TrainCourse_Table.getProperty(name);
  }
}
