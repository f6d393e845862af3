/*
 * Maps EleContinueStudyInfo objects to rows of ele_continue_study_info and back for DBFlow. The
 * four totals go straight into INTEGER columns. The course list passes through one
 * CourseVos.ListConverter, built in the constructor, to become TEXT in items and back on read.
 * Inserts bind seven placeholders in the fixed order totals, items, user_id, type, and each row is
 * identified by user_id alone.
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
 * This is generated code. Please do not modify
 */
public final class EleContinueStudyInfo_Adapter extends ModelAdapter<EleContinueStudyInfo> {
  /**
   * One converter instance serves every read and write this adapter does.
   */
  private final CourseVos.ListConverter typeConverterListConverter;

  public EleContinueStudyInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListConverter = new CourseVos.ListConverter();
  }

  @Override
  public final Class<EleContinueStudyInfo> getModelClass() {
    return EleContinueStudyInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_continue_study_info`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleContinueStudyInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleContinueStudyInfo model) {
    // The int totals are always written, since a primitive can't be null, so no putNull branch is
    // needed.
    values.put(EleContinueStudyInfo_Table.totalStudyDay.getCursorKey(), model.getTotalStudyDay());
    values.put(EleContinueStudyInfo_Table.totalStudyTime.getCursorKey(), model.getTotalStudyTime());
    values.put(EleContinueStudyInfo_Table.totalCompleteCourse.getCursorKey(), model.getTotalCompleteCourse());
    values.put(EleContinueStudyInfo_Table.totalReceiveStar.getCursorKey(), model.getTotalReceiveStar());
    // The converter runs only for a non-null list; a null list, or a null result from the
    // converter, stores SQL NULL in items.
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      values.put(EleContinueStudyInfo_Table.items.getCursorKey(), refitem);
    } else {
      values.putNull(EleContinueStudyInfo_Table.items.getCursorKey());
    }
    // Explicit NULLs clear the column on update instead of keeping the old value.
    if (model.getUserId() != null) {
      values.put(EleContinueStudyInfo_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(EleContinueStudyInfo_Table.user_id.getCursorKey());
    }
    if (model.getType() != null) {
      values.put(EleContinueStudyInfo_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(EleContinueStudyInfo_Table.type.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleContinueStudyInfo model) {
    // Updates reuse the insert mapping, so every column, including user_id, is rewritten.
    bindToInsertValues(values, model);
  }

  /**
   * With start 0 the slots are 1 to 4 for the totals, 5 for items, 6 for user_id and 7 for type,
   * mirroring the column list of the INSERT text; if one order changes, the other must follow.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleContinueStudyInfo model, int start) {
    // bindLong widens the int totals; SQLite stores them as INTEGER either way.
    statement.bindLong(start + 1, model.getTotalStudyDay());
    statement.bindLong(start + 2, model.getTotalStudyTime());
    statement.bindLong(start + 3, model.getTotalCompleteCourse());
    statement.bindLong(start + 4, model.getTotalReceiveStar());
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      statement.bindString(start + 5, refitem);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 6, model.getUserId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getType() != null) {
      statement.bindString(start + 7, model.getType());
    } else {
      statement.bindNull(start + 7);
    }
  }

  /**
   * Binds from the first placeholder, as the plain INSERT needs.
   */
  public final void bindToStatement(DatabaseStatement statement, EleContinueStudyInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_continue_study_info`(`totalStudyDay`,`totalStudyTime`,`totalCompleteCourse`,`totalReceiveStar`,`items`,`user_id`,`type`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // user_id is the primary key, so each user has at most one summary row; items holds the
    // converted course list as TEXT.
    return "CREATE TABLE IF NOT EXISTS `ele_continue_study_info`(`totalStudyDay` INTEGER,`totalStudyTime` INTEGER,`totalCompleteCourse` INTEGER,`totalReceiveStar` INTEGER,`items` TEXT,`user_id` TEXT,`type` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleContinueStudyInfo model) {
    // A column missing from the cursor (index -1) or holding NULL sets the total to 0, so a stored
    // 0 and an absent value look the same to callers.
    int indextotalStudyDay = cursor.getColumnIndex("totalStudyDay");
    if (indextotalStudyDay != -1 && !cursor.isNull(indextotalStudyDay)) {
      model.setTotalStudyDay(cursor.getInt(indextotalStudyDay));
    } else {
      model.setTotalStudyDay(0);
    }
    int indextotalStudyTime = cursor.getColumnIndex("totalStudyTime");
    if (indextotalStudyTime != -1 && !cursor.isNull(indextotalStudyTime)) {
      model.setTotalStudyTime(cursor.getInt(indextotalStudyTime));
    } else {
      model.setTotalStudyTime(0);
    }
    int indextotalCompleteCourse = cursor.getColumnIndex("totalCompleteCourse");
    if (indextotalCompleteCourse != -1 && !cursor.isNull(indextotalCompleteCourse)) {
      model.setTotalCompleteCourse(cursor.getInt(indextotalCompleteCourse));
    } else {
      model.setTotalCompleteCourse(0);
    }
    int indextotalReceiveStar = cursor.getColumnIndex("totalReceiveStar");
    if (indextotalReceiveStar != -1 && !cursor.isNull(indextotalReceiveStar)) {
      model.setTotalReceiveStar(cursor.getInt(indextotalReceiveStar));
    } else {
      model.setTotalReceiveStar(0);
    }
    // The stored string is handed back to the converter to rebuild the list; a missing or NULL
    // column yields a null list, not an empty one.
    int indexitems = cursor.getColumnIndex("items");
    if (indexitems != -1 && !cursor.isNull(indexitems)) {
      model.setItem(typeConverterListConverter.getModelValue(cursor.getString(indexitems)));
    } else {
      model.setItem(null);
    }
    int indexuser_id = cursor.getColumnIndex("user_id");
    if (indexuser_id != -1 && !cursor.isNull(indexuser_id)) {
      model.setUserId(cursor.getString(indexuser_id));
    } else {
      model.setUserId(null);
    }
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
  }

  @Override
  public final boolean exists(EleContinueStudyInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts rows with this model's user_id; a count above zero means the user already has a row.
    return new Select(Method.count()).from(EleContinueStudyInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleContinueStudyInfo model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only user_id is compared, so a second summary for the same user targets the existing row.
    clause.and(EleContinueStudyInfo_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleContinueStudyInfo newInstance() {
    return new EleContinueStudyInfo();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    // Delegates name lookup to the table class, which throws on unknown columns.
    return EleContinueStudyInfo_Table.getProperty(columnName);
  }
}
