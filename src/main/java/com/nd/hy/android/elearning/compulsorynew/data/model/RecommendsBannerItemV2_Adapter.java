/*
 * Maps RecommendsBannerItemV2 objects to and from rows of one SQLite table through DBFlow's
 * ModelAdapter hooks. Column metadata comes from RecommendsBannerItemV2_Table, which supplies the
 * cursor keys, the full column list and name lookup. Writes take one of two paths. The insert
 * binders leave out the auto-increment did so the database assigns it, while bindToContentValues
 * and bindToStatement put did first and then delegate to the insert binders for the remaining
 * columns. Reads go through loadFromCursor, and both row identity and existence checks rest on did
 * alone.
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

public final class RecommendsBannerItemV2_Adapter extends ModelAdapter<RecommendsBannerItemV2> {
  public RecommendsBannerItemV2_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecommendsBannerItemV2> getModelClass() {
    return RecommendsBannerItemV2.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted like every table and column name in the SQL strings below, so the name is
    // always read literally.
    return "`RecommendsBannerItemV2`";
  }

  /**
   * Copies the key the database generated back into the model after an insert, so later updates,
   * deletes and exists checks target the new row; id is narrowed with longValue because did is a
   * long.
   */
  @Override
  public final void updateAutoIncrement(RecommendsBannerItemV2 model, Number id) {
    model.did = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RecommendsBannerItemV2 model) {
    // A did of 0 means the model has no row yet; exists relies on this and answers false for any
    // did of 0 or below.
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return RecommendsBannerItemV2_Table.getAllColumnProperties();
  }

  /**
   * Fills values for an insert without did, so SQLite picks the key. Each text column gets an
   * explicit putNull when its getter returns null, which keeps the key present and stores SQL
   * NULL. The integer columns userId, updateUser, sortNumber, projectId, createUser and status are
   * put without a null check. The keys come from the table's properties, so renaming a column
   * there changes the key here too.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, RecommendsBannerItemV2 model) {
    values.put(RecommendsBannerItemV2_Table.userId.getCursorKey(), model.getUserId());
    if (model.getWebStoreObjectUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey(), model.getWebStoreObjectUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webStoreObjectUrl.getCursorKey());
    }
    if (model.getCreateTime() != null) {
      values.put(RecommendsBannerItemV2_Table.createTime.getCursorKey(), model.getCreateTime());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.createTime.getCursorKey());
    }
    if (model.getCustomType() != null) {
      values.put(RecommendsBannerItemV2_Table.customType.getCursorKey(), model.getCustomType());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.customType.getCursorKey());
    }
    if (model.getWebStoreObjectId() != null) {
      values.put(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey(), model.getWebStoreObjectId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webStoreObjectId.getCursorKey());
    }
    if (model.getCustomId() != null) {
      values.put(RecommendsBannerItemV2_Table.customId.getCursorKey(), model.getCustomId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.customId.getCursorKey());
    }
    if (model.getTitle() != null) {
      values.put(RecommendsBannerItemV2_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.title.getCursorKey());
    }
    if (model.getUpdateTime() != null) {
      values.put(RecommendsBannerItemV2_Table.updateTime.getCursorKey(), model.getUpdateTime());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.updateTime.getCursorKey());
    }
    values.put(RecommendsBannerItemV2_Table.updateUser.getCursorKey(), model.getUpdateUser());
    values.put(RecommendsBannerItemV2_Table.sortNumber.getCursorKey(), model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appStoreObjectUrl.getCursorKey());
    }
    values.put(RecommendsBannerItemV2_Table.projectId.getCursorKey(), model.getProjectId());
    values.put(RecommendsBannerItemV2_Table.createUser.getCursorKey(), model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      values.put(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appStoreObjectId.getCursorKey());
    }
    values.put(RecommendsBannerItemV2_Table.status.getCursorKey(), model.getStatus());
    if (model.getAppUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.appUrl.getCursorKey(), model.getAppUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appUrl.getCursorKey());
    }
    if (model.getWebUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.webUrl.getCursorKey(), model.getWebUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webUrl.getCursorKey());
    }
  }

  /**
   * Puts did first and then reuses the insert binding, for writes that must carry the model's
   * existing key rather than let the database assign one.
   */
  @Override
  public final void bindToContentValues(ContentValues values, RecommendsBannerItemV2 model) {
    values.put(RecommendsBannerItemV2_Table.did.getCursorKey(), model.did);
    bindToInsertValues(values, model);
  }

  /**
   * The bind positions start+1 through start+17 follow the 17 columns of getInsertStatementQuery
   * in the same order. With start 0, userId binds at 1 and webUrl at 17. With start 1, as
   * bindToStatement passes, they shift to 2 through 18, which leaves position 1 for did. Adding,
   * removing or reordering a column means changing this method, bindToInsertValues and both query
   * strings together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, RecommendsBannerItemV2 model,
      int start) {
    statement.bindLong(start + 1, model.getUserId());
    if (model.getWebStoreObjectUrl() != null) {
      statement.bindString(start + 2, model.getWebStoreObjectUrl());
    } else {
      statement.bindNull(start + 2);
    }
    if (model.getCreateTime() != null) {
      statement.bindString(start + 3, model.getCreateTime());
    } else {
      statement.bindNull(start + 3);
    }
    if (model.getCustomType() != null) {
      statement.bindString(start + 4, model.getCustomType());
    } else {
      statement.bindNull(start + 4);
    }
    if (model.getWebStoreObjectId() != null) {
      statement.bindString(start + 5, model.getWebStoreObjectId());
    } else {
      statement.bindNull(start + 5);
    }
    if (model.getCustomId() != null) {
      statement.bindString(start + 6, model.getCustomId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getTitle() != null) {
      statement.bindString(start + 7, model.getTitle());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getUpdateTime() != null) {
      statement.bindString(start + 8, model.getUpdateTime());
    } else {
      statement.bindNull(start + 8);
    }
    statement.bindLong(start + 9, model.getUpdateUser());
    statement.bindLong(start + 10, model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      statement.bindString(start + 11, model.getAppStoreObjectUrl());
    } else {
      statement.bindNull(start + 11);
    }
    statement.bindLong(start + 12, model.getProjectId());
    statement.bindLong(start + 13, model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      statement.bindString(start + 14, model.getAppStoreObjectId());
    } else {
      statement.bindNull(start + 14);
    }
    statement.bindLong(start + 15, model.getStatus());
    if (model.getAppUrl() != null) {
      statement.bindString(start + 16, model.getAppUrl());
    } else {
      statement.bindNull(start + 16);
    }
    if (model.getWebUrl() != null) {
      statement.bindString(start + 17, model.getWebUrl());
    } else {
      statement.bindNull(start + 17);
    }
  }

  /**
   * Binds did at position 1, the first column of getCompiledStatementQuery, then calls the insert
   * binder with start 1 so the other 17 columns land at positions 2 through 18.
   */
  public final void bindToStatement(DatabaseStatement statement, RecommendsBannerItemV2 model) {
    statement.bindLong(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Holds 17 columns and 17 placeholders, with did left out. The column order here must match
    // the indexes used in bindToInsertStatement.
    return "INSERT INTO `RecommendsBannerItemV2`(`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Holds 18 placeholders, with did at position 1 followed by the same columns as the insert
    // query. This is the layout bindToStatement fills.
    return "INSERT INTO `RecommendsBannerItemV2`(`did`,`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Declaring did INTEGER PRIMARY KEY AUTOINCREMENT is what lets the insert paths omit it. IF
    // NOT EXISTS makes repeated calls harmless, but it also means this string never changes the
    // columns of a table that already exists.
    return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItemV2`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT);";
  }

  /**
   * Looks up each column by name, so the cursor may hold any subset of columns in any order. When
   * a column is absent or its value is SQL NULL, the numeric fields get 0 and the text fields get
   * null, so every field is overwritten and a model reused across rows keeps no values from an
   * earlier row. For example, a cursor that selects only title yields did 0, userId 0 and every
   * other text field null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, RecommendsBannerItemV2 model) {
    // The -1 test comes first so isNull is only called with an index the cursor actually has.
    int indexdid = cursor.getColumnIndex("did");
    if (indexdid != -1 && !cursor.isNull(indexdid)) {
      model.did = cursor.getLong(indexdid);
    } else {
      model.did = 0;
    }

    int indexuserId = cursor.getColumnIndex("userId");
    if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
      model.setUserId(cursor.getLong(indexuserId));
    } else {
      model.setUserId(0);
    }

    int indexwebStoreObjectUrl = cursor.getColumnIndex("webStoreObjectUrl");
    if (indexwebStoreObjectUrl != -1 && !cursor.isNull(indexwebStoreObjectUrl)) {
      model.setWebStoreObjectUrl(cursor.getString(indexwebStoreObjectUrl));
    } else {
      model.setWebStoreObjectUrl(null);
    }

    int indexcreateTime = cursor.getColumnIndex("createTime");
    if (indexcreateTime != -1 && !cursor.isNull(indexcreateTime)) {
      model.setCreateTime(cursor.getString(indexcreateTime));
    } else {
      model.setCreateTime(null);
    }

    int indexcustomType = cursor.getColumnIndex("customType");
    if (indexcustomType != -1 && !cursor.isNull(indexcustomType)) {
      model.setCustomType(cursor.getString(indexcustomType));
    } else {
      model.setCustomType(null);
    }

    int indexwebStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
    if (indexwebStoreObjectId != -1 && !cursor.isNull(indexwebStoreObjectId)) {
      model.setWebStoreObjectId(cursor.getString(indexwebStoreObjectId));
    } else {
      model.setWebStoreObjectId(null);
    }

    int indexcustomId = cursor.getColumnIndex("customId");
    if (indexcustomId != -1 && !cursor.isNull(indexcustomId)) {
      model.setCustomId(cursor.getString(indexcustomId));
    } else {
      model.setCustomId(null);
    }

    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      model.setTitle(cursor.getString(indextitle));
    } else {
      model.setTitle(null);
    }

    int indexupdateTime = cursor.getColumnIndex("updateTime");
    if (indexupdateTime != -1 && !cursor.isNull(indexupdateTime)) {
      model.setUpdateTime(cursor.getString(indexupdateTime));
    } else {
      model.setUpdateTime(null);
    }

    int indexupdateUser = cursor.getColumnIndex("updateUser");
    if (indexupdateUser != -1 && !cursor.isNull(indexupdateUser)) {
      model.setUpdateUser(cursor.getLong(indexupdateUser));
    } else {
      model.setUpdateUser(0);
    }

    int indexsortNumber = cursor.getColumnIndex("sortNumber");
    if (indexsortNumber != -1 && !cursor.isNull(indexsortNumber)) {
      model.setSortNumber(cursor.getLong(indexsortNumber));
    } else {
      model.setSortNumber(0);
    }

    int indexappStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
    if (indexappStoreObjectUrl != -1 && !cursor.isNull(indexappStoreObjectUrl)) {
      model.setAppStoreObjectUrl(cursor.getString(indexappStoreObjectUrl));
    } else {
      model.setAppStoreObjectUrl(null);
    }

    int indexprojectId = cursor.getColumnIndex("projectId");
    if (indexprojectId != -1 && !cursor.isNull(indexprojectId)) {
      model.setProjectId(cursor.getLong(indexprojectId));
    } else {
      model.setProjectId(0);
    }

    int indexcreateUser = cursor.getColumnIndex("createUser");
    if (indexcreateUser != -1 && !cursor.isNull(indexcreateUser)) {
      model.setCreateUser(cursor.getLong(indexcreateUser));
    } else {
      model.setCreateUser(0);
    }

    int indexappStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
    if (indexappStoreObjectId != -1 && !cursor.isNull(indexappStoreObjectId)) {
      model.setAppStoreObjectId(cursor.getString(indexappStoreObjectId));
    } else {
      model.setAppStoreObjectId(null);
    }

    int indexstatus = cursor.getColumnIndex("status");
    if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
      model.setStatus(cursor.getLong(indexstatus));
    } else {
      model.setStatus(0);
    }

    int indexappUrl = cursor.getColumnIndex("appUrl");
    if (indexappUrl != -1 && !cursor.isNull(indexappUrl)) {
      model.setAppUrl(cursor.getString(indexappUrl));
    } else {
      model.setAppUrl(null);
    }

    int indexwebUrl = cursor.getColumnIndex("webUrl");
    if (indexwebUrl != -1 && !cursor.isNull(indexwebUrl)) {
      model.setWebUrl(cursor.getString(indexwebUrl));
    } else {
      model.setWebUrl(null);
    }
  }

  @Override
  public final boolean exists(RecommendsBannerItemV2 model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // The did > 0 test short-circuits, so a model that was never saved returns false without
    // querying. Otherwise it counts the rows that match the did clause. For a did of 5 this is a
    // COUNT over rows where did equals 5, and the method is true when that count is 1 or more.
    return model.did > 0 && new Select(Method.count(new IProperty[0]))
    .from(RecommendsBannerItemV2.class)
    .where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(RecommendsBannerItemV2 model) {
    // The clause holds did alone, so updates, deletes and exists checks match on the key and
    // ignore every other column.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(RecommendsBannerItemV2_Table.did.eq(model.did));
    return clause;
  }

  @Override
  public final RecommendsBannerItemV2 newInstance() {
    // Returns a fresh model with no row behind it, whose fields loadFromCursor can then fill.
    return new RecommendsBannerItemV2();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to the table class, which throws IllegalArgumentException for a name that matches
    // no column.
    return RecommendsBannerItemV2_Table.getProperty(name);
  }
}
