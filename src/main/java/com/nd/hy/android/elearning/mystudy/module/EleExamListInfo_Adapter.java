/*
 * Maps EleExamListInfo, the cached exam list, to and from the ele_mystudy_myexam_list table for
 * DBFlow. Writes go through either ContentValues or a prepared statement. Both paths bind count,
 * items, user_id and status in the same order as the insert query, and loadFromCursor fills a
 * model back from a cursor. The item list is never stored directly: the shared list converter
 * turns it into one TEXT value on write and back into a list on read. Rows are identified by
 * user_id together with status, so a user can have one cached list per status value.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * 我的考试，缓存的列表
 */
public final class EleExamListInfo_Adapter extends ModelAdapter<EleExamListInfo> {
  /**
   * One converter instance, created in the constructor and reused by every bind and load call,
   * serves the items column.
   */
  private final EleExamListItem.ListConverter typeConverterListConverter;

  public EleExamListInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderParam, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListConverter = new EleExamListItem.ListConverter();
  }

  @Override
  public final Class<EleExamListInfo> getModelClass() {
    return EleExamListInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_mystudy_myexam_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleExamListInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EleExamListInfo model) {
    // A null count is written as an explicit NULL rather than skipped, so all four columns are
    // always present in the values.
    if (model.getCount() != null) {
      contentValues.put(EleExamListInfo_Table.count.getCursorKey(), model.getCount());
    } else {
      contentValues.putNull(EleExamListInfo_Table.count.getCursorKey());
    }
    // The converter is only called for a non-null list. A null list, or a null result from the
    // converter, ends up as NULL in the items column.
    String itemsRefString = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (itemsRefString != null) {
      contentValues.put(EleExamListInfo_Table.items.getCursorKey(), itemsRefString);
    } else {
      contentValues.putNull(EleExamListInfo_Table.items.getCursorKey());
    }
    if (model.getUserId() != null) {
      contentValues.put(EleExamListInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(EleExamListInfo_Table.user_id.getCursorKey());
    }
    // status is written unconditionally because it is half of the primary key with user_id.
    contentValues.put(EleExamListInfo_Table.status.getCursorKey(), model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EleExamListInfo model) {
    // The general content values and the insert values are the same set, so both paths write all
    // four columns.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleExamListInfo model, int start) {
    // Indices are start plus 1 to 4, in the column order of the insert query. With start 0, as
    // bindToStatement passes, they are the one-based placeholders 1 to 4.
    if (model.getCount() != null) {
      statement.bindLong(start + 1, model.getCount());
    } else {
      statement.bindNull(start + 1);
    }
    String itemsRefString = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (itemsRefString != null) {
      statement.bindString(start + 2, itemsRefString);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 3, model.getUserId());
    } else {
      statement.bindNull(start + 3);
    }
    // As with the content values, status is bound without a null branch because it is part of the
    // key.
    statement.bindLong(start + 4, model.getStatus());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleExamListInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key (user_id, status) matches getPrimaryConditionClause, so exists and
    // the table's key look rows up by the same pair.
    return  "CREATE TABLE IF NOT EXISTS `ele_mystudy_myexam_list`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleExamListInfo model) {
    // Each column is looked up by name. An index of -1 means the cursor lacks that column, and
    // this is treated the same as a NULL value.
    int indexCount = cursor.getColumnIndex("count");
    if (indexCount != -1 && !cursor.isNull(indexCount)) {
      model.setCount(cursor.getInt(indexCount));
    } else {
      model.setCount(null);
    }
    int indexItems = cursor.getColumnIndex("items");
    if (indexItems != -1 && !cursor.isNull(indexItems)) {
      // Only a non-null stored string is passed to the converter.
      model.setItems(typeConverterListConverter.getModelValue(cursor.getString(indexItems)));
    } else {
      model.setItems(null);
    }
    int indexUserId = cursor.getColumnIndex("user_id");
    if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
      model.setUserId(cursor.getString(indexUserId));
    } else {
      model.setUserId(null);
    }
    int indexStatus = cursor.getColumnIndex("status");
    if (indexStatus != -1 && !cursor.isNull(indexStatus)) {
      model.setStatus(cursor.getInt(indexStatus));
    } else {
      // A missing or NULL status reads back as 0, never as null.
      model.setStatus(0);
    }
  }

  @Override
  public final boolean exists(EleExamListInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts the rows that match the primary key clause; any count above zero means the row
    // exists.
    return new Select(Method.count(new IProperty[0])).from(EleExamListInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleExamListInfo model) {
    // Both conditions are joined with AND. For example, user_id = u1 and status = 2 matches only
    // that one row, not the same user's rows for other statuses.
    ConditionGroup clause =  ConditionGroup.clause();
    clause.and(EleExamListInfo_Table.user_id.eq(model.getUserId()));
    clause.and(EleExamListInfo_Table.status.eq(model.getStatus()));
    return clause;
  }

  @Override
  public final EleExamListInfo newInstance() {
    return new EleExamListInfo();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return EleExamListInfo_Table.getProperty(propertyName);
  }
}
