package com.nd.hy.android.elearning.compulsorynew.data.model;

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
 * Maps RecommendsBannerItemV2 to its table. Every column list here (queries, bindings, cursor
 * reads, creation) must stay in the same column set, and the statement bindings must also keep the
 * same order.
 */
public final class RecommendsBannerItemV2_Adapter extends g<RecommendsBannerItemV2> {
  /**
   * The holder argument is not used; only the database definition is passed on.
   */
  public RecommendsBannerItemV2_Adapter(com.raizlabs.android.dbflow.config.g holder,
      com.raizlabs.android.dbflow.config.f databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecommendsBannerItemV2> getModelClass() {
    return RecommendsBannerItemV2.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so the name is used verbatim in SQL.
    return "`RecommendsBannerItemV2`";
  }

  @Override
  public final void updateAutoIncrement(RecommendsBannerItemV2 model, Number id) {
    model.did = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(RecommendsBannerItemV2 model) {
    return model.did;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "did";
  }

  @Override
  public final d[] getAllColumnProperties() {
    return RecommendsBannerItemV2_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecommendsBannerItemV2 model) {
    values.put(RecommendsBannerItemV2_Table.userId.e(), model.getUserId());
    if (model.getWebStoreObjectUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.webStoreObjectUrl.e(), model.getWebStoreObjectUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webStoreObjectUrl.e());
    }
    if (model.getCreateTime() != null) {
      values.put(RecommendsBannerItemV2_Table.createTime.e(), model.getCreateTime());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.createTime.e());
    }
    if (model.getCustomType() != null) {
      values.put(RecommendsBannerItemV2_Table.customType.e(), model.getCustomType());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.customType.e());
    }
    if (model.getWebStoreObjectId() != null) {
      values.put(RecommendsBannerItemV2_Table.webStoreObjectId.e(), model.getWebStoreObjectId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webStoreObjectId.e());
    }
    if (model.getCustomId() != null) {
      values.put(RecommendsBannerItemV2_Table.customId.e(), model.getCustomId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.customId.e());
    }
    if (model.getTitle() != null) {
      values.put(RecommendsBannerItemV2_Table.title.e(), model.getTitle());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.title.e());
    }
    if (model.getUpdateTime() != null) {
      values.put(RecommendsBannerItemV2_Table.updateTime.e(), model.getUpdateTime());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.updateTime.e());
    }
    values.put(RecommendsBannerItemV2_Table.updateUser.e(), model.getUpdateUser());
    values.put(RecommendsBannerItemV2_Table.sortNumber.e(), model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.appStoreObjectUrl.e(), model.getAppStoreObjectUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appStoreObjectUrl.e());
    }
    values.put(RecommendsBannerItemV2_Table.projectId.e(), model.getProjectId());
    values.put(RecommendsBannerItemV2_Table.createUser.e(), model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      values.put(RecommendsBannerItemV2_Table.appStoreObjectId.e(), model.getAppStoreObjectId());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appStoreObjectId.e());
    }
    values.put(RecommendsBannerItemV2_Table.status.e(), model.getStatus());
    if (model.getAppUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.appUrl.e(), model.getAppUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.appUrl.e());
    }
    if (model.getWebUrl() != null) {
      values.put(RecommendsBannerItemV2_Table.webUrl.e(), model.getWebUrl());
    } else {
      values.putNull(RecommendsBannerItemV2_Table.webUrl.e());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, RecommendsBannerItemV2 model) {
    values.put(RecommendsBannerItemV2_Table.did.e(), model.did);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(f statement, RecommendsBannerItemV2 model,
      int start) {
    statement.a(start + 1, model.getUserId());
    if (model.getWebStoreObjectUrl() != null) {
      statement.a(start + 2, model.getWebStoreObjectUrl());
    } else {
      statement.a(start + 2);
    }
    if (model.getCreateTime() != null) {
      statement.a(start + 3, model.getCreateTime());
    } else {
      statement.a(start + 3);
    }
    if (model.getCustomType() != null) {
      statement.a(start + 4, model.getCustomType());
    } else {
      statement.a(start + 4);
    }
    if (model.getWebStoreObjectId() != null) {
      statement.a(start + 5, model.getWebStoreObjectId());
    } else {
      statement.a(start + 5);
    }
    if (model.getCustomId() != null) {
      statement.a(start + 6, model.getCustomId());
    } else {
      statement.a(start + 6);
    }
    if (model.getTitle() != null) {
      statement.a(start + 7, model.getTitle());
    } else {
      statement.a(start + 7);
    }
    if (model.getUpdateTime() != null) {
      statement.a(start + 8, model.getUpdateTime());
    } else {
      statement.a(start + 8);
    }
    statement.a(start + 9, model.getUpdateUser());
    statement.a(start + 10, model.getSortNumber());
    if (model.getAppStoreObjectUrl() != null) {
      statement.a(start + 11, model.getAppStoreObjectUrl());
    } else {
      statement.a(start + 11);
    }
    statement.a(start + 12, model.getProjectId());
    statement.a(start + 13, model.getCreateUser());
    if (model.getAppStoreObjectId() != null) {
      statement.a(start + 14, model.getAppStoreObjectId());
    } else {
      statement.a(start + 14);
    }
    statement.a(start + 15, model.getStatus());
    if (model.getAppUrl() != null) {
      statement.a(start + 16, model.getAppUrl());
    } else {
      statement.a(start + 16);
    }
    if (model.getWebUrl() != null) {
      statement.a(start + 17, model.getWebUrl());
    } else {
      statement.a(start + 17);
    }
  }

  /**
   * did takes parameter 1, and the shift of 1 moves the rest to 2..18. For example, userId lands
   * at 1+1 = 2 and webUrl at 1+17 = 18, matching getCompiledStatementQuery.
   */
  public final void bindToStatement(f statement, RecommendsBannerItemV2 model) {
    statement.a(1, model.did);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    // 17 columns and 17 placeholders, without did. Keep both counts and the order in step with
    // bindToInsertStatement.
    return "INSERT INTO `RecommendsBannerItemV2`(`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 18 columns and 18 placeholders, with did first, matching bindToStatement.
    return "INSERT INTO `RecommendsBannerItemV2`(`did`,`userId`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeat calls harmless but leaves an existing table's columns unchanged.
    // Long fields are INTEGER and String fields TEXT.
    return "CREATE TABLE IF NOT EXISTS `RecommendsBannerItemV2`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, RecommendsBannerItemV2 model) {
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
  public final boolean exists(RecommendsBannerItemV2 model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return model.did > 0 && new p(k.a(new d[0]))
    .a(RecommendsBannerItemV2.class)
    .a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final e getPrimaryConditionClause(RecommendsBannerItemV2 model) {
    // The row is identified by did alone. No other column is part of the condition.
    e clause = e.i();
    clause.a(RecommendsBannerItemV2_Table.did.b(model.did));
    return clause;
  }

  @Override
  public final RecommendsBannerItemV2 newInstance() {
    return new RecommendsBannerItemV2();
  }

  @Override
  public final a_2 getProperty(String name) {
    return RecommendsBannerItemV2_Table.getProperty(name);
  }
}
