package com.nd.hy.android.elearning.mystudy.module;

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
 * This is generated code. Please do not modify
 */
public final class EleContinueStudyInfo_Adapter extends g<EleContinueStudyInfo> {
  /**
   * One converter per adapter, used both to write and to read the items column.
   */
  private final CourseVos.ListConverter typeConverterListConverter;

  public EleContinueStudyInfo_Adapter(com.raizlabs.android.dbflow.config.g holder, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
  public final d[] getAllColumnProperties() {
    return EleContinueStudyInfo_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleContinueStudyInfo model) {
    // Primitive counters are always written and are never NULL.
    values.put(EleContinueStudyInfo_Table.totalStudyDay.e(), model.getTotalStudyDay());
    values.put(EleContinueStudyInfo_Table.totalStudyTime.e(), model.getTotalStudyTime());
    values.put(EleContinueStudyInfo_Table.totalCompleteCourse.e(), model.getTotalCompleteCourse());
    values.put(EleContinueStudyInfo_Table.totalReceiveStar.e(), model.getTotalReceiveStar());
    // A null list is stored as NULL without calling the converter. A non-null list, even an empty
    // one, goes through the converter.
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      values.put(EleContinueStudyInfo_Table.items.e(), refitem);
    } else {
      values.putNull(EleContinueStudyInfo_Table.items.e());
    }
    // user_id is the primary key; a null userId is written as NULL.
    if (model.getUserId() != null) {
      values.put(EleContinueStudyInfo_Table.user_id.e(), model.getUserId());
    } else {
      values.putNull(EleContinueStudyInfo_Table.user_id.e());
    }
    if (model.getType() != null) {
      values.put(EleContinueStudyInfo_Table.type.e(), model.getType());
    } else {
      values.putNull(EleContinueStudyInfo_Table.type.e());
    }
  }

  /**
   * Updates reuse the insert binding, so the primary key column is written as well.
   */
  @Override
  public final void bindToContentValues(ContentValues values, EleContinueStudyInfo model) {
    bindToInsertValues(values, model);
  }

  /**
   * Positions start+1 to start+7 follow the insert query's column order, from totalStudyDay
   * through type; change both together.
   */
  @Override
  public final void bindToInsertStatement(f statement, EleContinueStudyInfo model, int start) {
    statement.a(start + 1, model.getTotalStudyDay());
    statement.a(start + 2, model.getTotalStudyTime());
    statement.a(start + 3, model.getTotalCompleteCourse());
    statement.a(start + 4, model.getTotalReceiveStar());
    String refitem = null;
    if (model.getItem() != null) {
      refitem = typeConverterListConverter.getDBValue(model.getItem());
    }
    if (refitem != null) {
      statement.a(start + 5, refitem);
    } else {
      statement.a(start + 5);
    }
    if (model.getUserId() != null) {
      statement.a(start + 6, model.getUserId());
    } else {
      statement.a(start + 6);
    }
    if (model.getType() != null) {
      statement.a(start + 7, model.getType());
    } else {
      statement.a(start + 7);
    }
  }

  public final void bindToStatement(f statement, EleContinueStudyInfo model) {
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
    // user_id is the only key, so each user has a single row.
    return "CREATE TABLE IF NOT EXISTS `ele_continue_study_info`(`totalStudyDay` INTEGER,`totalStudyTime` INTEGER,`totalCompleteCourse` INTEGER,`totalReceiveStar` INTEGER,`items` TEXT,`user_id` TEXT,`type` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleContinueStudyInfo model) {
    // A missing or NULL counter reads back as 0, so it can't be told apart from a stored 0.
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
    // A NULL items column gives a null list, not an empty one.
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
  public final boolean exists(EleContinueStudyInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return new p(k.a()).a(EleContinueStudyInfo.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  /**
   * Rows match on user_id only.
   */
  @Override
  public final e getPrimaryConditionClause(EleContinueStudyInfo model) {
    e clause = e.i();
    clause.a(EleContinueStudyInfo_Table.user_id.b(model.getUserId()));
    return clause;
  }

  @Override
  public final EleContinueStudyInfo newInstance() {
    return new EleContinueStudyInfo();
  }

  @Override
  public final a_2 getProperty(String columnName) {
    return EleContinueStudyInfo_Table.getProperty(columnName);
  }
}
