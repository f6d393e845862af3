/*
 * Maps UploadTask objects to and from rows of the UploadTask table for DBFlow. Writes go through
 * bindToInsertValues, which fills ContentValues, or bindToInsertStatement, which binds positional
 * placeholders; both follow the column order of the insert query. Reads go through loadFromCursor.
 * mExtendUploadData is stored as text through ExtendUploadConverter in both directions. mTaskId
 * alone is the primary key, and it is what exists and getPrimaryConditionClause match on.
 */
package com.nd.hy.android.cs.wrap.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.cs.wrap.model.convert.ExtendUploadConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class UploadTask_Adapter extends ModelAdapter<UploadTask> {
  /**
   * One converter instance per adapter, shared by every bind and load.
   */
  private final ExtendUploadConverter typeConverterExtendUploadConverter = new ExtendUploadConverter();

  public UploadTask_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UploadTask> getModelClass() {
    return UploadTask.class;
  }

  @Override
  public final String getTableName() {
    return "`UploadTask`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UploadTask_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UploadTask model) {
    // A null field is written as an explicit NULL rather than left out, so an update built from
    // these values clears the stored column instead of keeping the old text.
    if (model.mTaskId != null) {
      values.put(UploadTask_Table.mTaskId.getCursorKey(), model.mTaskId);
    } else {
      values.putNull(UploadTask_Table.mTaskId.getCursorKey());
    }
    // The converter runs only on a non-null object. If it returns null, the column still gets
    // NULL.
    String refmExtendUploadData = model.mExtendUploadData != null ? typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData) : null;
    if (refmExtendUploadData != null) {
      values.put(UploadTask_Table.data.getCursorKey(), refmExtendUploadData);
    } else {
      values.putNull(UploadTask_Table.data.getCursorKey());
    }
    if (model.mLocalFile != null) {
      values.put(UploadTask_Table.mLocalFile.getCursorKey(), model.mLocalFile);
    } else {
      values.putNull(UploadTask_Table.mLocalFile.getCursorKey());
    }
    if (model.mSession != null) {
      values.put(UploadTask_Table.session.getCursorKey(), model.mSession);
    } else {
      values.putNull(UploadTask_Table.session.getCursorKey());
    }
    // mProgress and mState are primitives, so they are always written and have no null branch.
    values.put(UploadTask_Table.mProgress.getCursorKey(), model.mProgress);
    if (model.mDentryId != null) {
      values.put(UploadTask_Table.dentryId.getCursorKey(), model.mDentryId);
    } else {
      values.putNull(UploadTask_Table.dentryId.getCursorKey());
    }
    values.put(UploadTask_Table.mState.getCursorKey(), model.mState);
  }

  @Override
  public final void bindToContentValues(ContentValues values, UploadTask model) {
    // Updates reuse the insert values, so every column is rewritten, including the key mTaskId.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UploadTask model, int start) {
    // Indexes 1 to 7, plus start, follow the column order of getInsertStatementQuery. For example,
    // with start 0, mTaskId binds at 1 and mState at 7; with start 2, they bind at 3 and 9.
    // Reordering any bind without also changing the query would put values into the wrong columns.
    if (model.mTaskId != null) {
      statement.bindString(1 + start, model.mTaskId);
    } else {
      statement.bindNull(1 + start);
    }
    String refmExtendUploadData = model.mExtendUploadData != null ? typeConverterExtendUploadConverter.getDBValue(model.mExtendUploadData) : null;
    if (refmExtendUploadData != null) {
      statement.bindString(2 + start, refmExtendUploadData);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.mLocalFile != null) {
      statement.bindString(3 + start, model.mLocalFile);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.mSession != null) {
      statement.bindString(4 + start, model.mSession);
    } else {
      statement.bindNull(4 + start);
    }
    statement.bindLong(5 + start, model.mProgress);
    if (model.mDentryId != null) {
      statement.bindString(6 + start, model.mDentryId);
    } else {
      statement.bindNull(6 + start);
    }
    // The int mState is widened to long for bindLong and read back with getInt in loadFromCursor.
    statement.bindLong(7 + start, model.mState);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UploadTask model) {
    // Start 0 binds the seven parameters at indexes 1 to 7.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UploadTask`(`mTaskId`,`data`,`mLocalFile`,`session`,`mProgress`,`dentryId`,`mState`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The data column holds the string made by ExtendUploadConverter.
    return "CREATE TABLE IF NOT EXISTS `UploadTask`(`mTaskId` TEXT,`data` TEXT,`mLocalFile` TEXT,`session` TEXT,`mProgress` INTEGER,`dentryId` TEXT,`mState` INTEGER, PRIMARY KEY(`mTaskId`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UploadTask model) {
    // Columns are looked up by name, so a cursor with fewer columns or another order still loads.
    // A missing column (index -1) or a NULL value resets the field to null, or to 0 for numbers,
    // so a reused model keeps no stale value. For example, a cursor holding only mTaskId and
    // mState leaves mLocalFile null and mProgress 0.
    int index_mTaskId = cursor.getColumnIndex("mTaskId");
    if (index_mTaskId != -1 && !cursor.isNull(index_mTaskId)) {
      model.mTaskId = cursor.getString(index_mTaskId);
    } else {
      model.mTaskId = null;
    }
    int index_data = cursor.getColumnIndex("data");
    if (index_data != -1 && !cursor.isNull(index_data)) {
      model.mExtendUploadData = typeConverterExtendUploadConverter.getModelValue(cursor.getString(index_data));
    } else {
      model.mExtendUploadData = null;
    }
    int index_mLocalFile = cursor.getColumnIndex("mLocalFile");
    if (index_mLocalFile != -1 && !cursor.isNull(index_mLocalFile)) {
      model.mLocalFile = cursor.getString(index_mLocalFile);
    } else {
      model.mLocalFile = null;
    }
    int index_session = cursor.getColumnIndex("session");
    if (index_session != -1 && !cursor.isNull(index_session)) {
      model.mSession = cursor.getString(index_session);
    } else {
      model.mSession = null;
    }
    int index_mProgress = cursor.getColumnIndex("mProgress");
    if (index_mProgress != -1 && !cursor.isNull(index_mProgress)) {
      model.mProgress = cursor.getLong(index_mProgress);
    } else {
      model.mProgress = 0;
    }
    int index_dentryId = cursor.getColumnIndex("dentryId");
    if (index_dentryId != -1 && !cursor.isNull(index_dentryId)) {
      model.mDentryId = cursor.getString(index_dentryId);
    } else {
      model.mDentryId = null;
    }
    int index_mState = cursor.getColumnIndex("mState");
    if (index_mState != -1 && !cursor.isNull(index_mState)) {
      model.mState = cursor.getInt(index_mState);
    } else {
      model.mState = 0;
    }
  }

  @Override
  public final boolean exists(UploadTask model, DatabaseWrapper wrapper) {
    // Counts the rows matching the primary key of the model.
    return new Select(Method.count()).from(UploadTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(UploadTask model) {
    ConditionGroup clause = ConditionGroup.clause();
    // The clause uses only mTaskId, the single primary key in the creation query, so it identifies
    // at most one row.
    clause.and(UploadTask_Table.mTaskId.eq(model.mTaskId));
    return clause;
  }

  @Override
  public final UploadTask newInstance() {
    // Returns an empty model for loadFromCursor to fill.
    return new UploadTask();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown names throw IllegalArgumentException from UploadTask_Table.getProperty.
    return UploadTask_Table.getProperty(name);
  }
}
