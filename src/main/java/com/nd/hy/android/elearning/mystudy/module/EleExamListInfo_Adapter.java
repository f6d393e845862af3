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
 * 我的考试，缓存的列表
 */
public final class EleExamListInfo_Adapter extends g<EleExamListInfo> {
  /**
   * One converter serves both writing and reading, so the whole items list lives in a single TEXT
   * column rather than in rows of its own.
   */
  private final EleExamListItem.ListConverter typeConverterListConverter;

  public EleExamListInfo_Adapter(com.raizlabs.android.dbflow.config.g holderParam, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
  public final d[] getAllColumnProperties() {
    return EleExamListInfo_Table.getAllColumnProperties();
  }

  /**
   * Every column is written on each call, null ones explicitly, so the ContentValues always carry
   * all four keys. An empty items list still goes through the converter; only a null list becomes
   * NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, EleExamListInfo model) {
    if (model.getCount() != null) {
      contentValues.put(EleExamListInfo_Table.count.e(), model.getCount());
    } else {
      contentValues.putNull(EleExamListInfo_Table.count.e());
    }
    String itemsRefString = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (itemsRefString != null) {
      contentValues.put(EleExamListInfo_Table.items.e(), itemsRefString);
    } else {
      contentValues.putNull(EleExamListInfo_Table.items.e());
    }
    if (model.getUserId() != null) {
      contentValues.put(EleExamListInfo_Table.user_id.e(), model.getUserId());
    } else {
      contentValues.putNull(EleExamListInfo_Table.user_id.e());
    }
    // status has no null branch here. A NULL status read back in loadFromCursor becomes 0.
    contentValues.put(EleExamListInfo_Table.status.e(), model.getStatus());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EleExamListInfo model) {
    bindToInsertValues(contentValues, model);
  }

  /**
   * Positions start + 1 to start + 4 must follow the column order of the INSERT query (count,
   * items, user_id, status). Reorder both together or values land in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(f statement, EleExamListInfo model, int start) {
    if (model.getCount() != null) {
      statement.a(start + 1, model.getCount());
    } else {
      statement.a(start + 1);
    }
    String itemsRefString = model.getItems() != null ? typeConverterListConverter.getDBValue(model.getItems()) : null;
    if (itemsRefString != null) {
      statement.a(start + 2, itemsRefString);
    } else {
      statement.a(start + 2);
    }
    if (model.getUserId() != null) {
      statement.a(start + 3, model.getUserId());
    } else {
      statement.a(start + 3);
    }
    statement.a(start + 4, model.getStatus());
  }

  @Override
  public final void bindToStatement(f statement, EleExamListInfo model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  /**
   * Same plain INSERT with no conflict clause, so inserting a second row with an existing
   * (user_id, status) pair violates the primary key.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_mystudy_myexam_list`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
  }

  /**
   * The key is the pair (user_id, status), so at most one cached list is kept per user and status
   * value.
   */
  @Override
  public final String getCreationQuery() {
    return  "CREATE TABLE IF NOT EXISTS `ele_mystudy_myexam_list`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
  }

  /**
   * Columns are found by name, and a missing column (-1) is treated like NULL. A cursor without
   * some of these columns still loads, with those fields left empty.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, EleExamListInfo model) {
    int indexCount = cursor.getColumnIndex("count");
    if (indexCount != -1 && !cursor.isNull(indexCount)) {
      model.setCount(cursor.getInt(indexCount));
    } else {
      model.setCount(null);
    }
    int indexItems = cursor.getColumnIndex("items");
    if (indexItems != -1 && !cursor.isNull(indexItems)) {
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
      // Unlike the other fields, status falls back to 0 rather than null, so a row without status
      // reads back as status 0.
      model.setStatus(0);
    }
  }

  /**
   * True only when the query built from getPrimaryConditionClause yields more than zero, that is,
   * when a row with the same user_id and status is present.
   */
  @Override
  public final boolean exists(EleExamListInfo model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return new p(k.a(new d[0])).a(EleExamListInfo.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  /**
   * Uses both key columns; it must stay in step with the PRIMARY KEY in getCreationQuery.
   */
  @Override
  public final e getPrimaryConditionClause(EleExamListInfo model) {
    e clause =  e.i();
    clause.a(EleExamListInfo_Table.user_id.b(model.getUserId()));
    clause.a(EleExamListInfo_Table.status.b(model.getStatus()));
    return clause;
  }

  @Override
  public final EleExamListInfo newInstance() {
    return new EleExamListInfo();
  }

  @Override
  public final a_2 getProperty(String propertyName) {
    return EleExamListInfo_Table.getProperty(propertyName);
  }
}
