/*
 * Maps BannerInfo objects to and from the BannerInfo SQLite table for DBFlow. It binds the fields
 * to ContentValues or to the 17 placeholders of the insert statement, and reads them back from a
 * cursor. It also builds the primary-key condition on id that exists uses. The column order in the
 * insert query, the creation query and bindToInsertStatement must match, so adding a column means
 * updating all of them in the same order.
 */
package com.nd.sdp.android.module.fine.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class BannerInfo_Adapter extends ModelAdapter<BannerInfo> {

    public void bindToStatement(DatabaseStatement wrapper, com.raizlabs.android.dbflow.structure.Model model) {
        // Untyped overload; a model that is not a BannerInfo throws ClassCastException here.
        bindToStatement(wrapper, (BannerInfo) model);
    }


    public BannerInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderClass, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        // Only the database definition is passed to the superclass; holderClass is not used.
        super(databaseDefinition);
    }

    @Override
    public final Class<BannerInfo> getModelClass() {
        return BannerInfo.class;
    }

    @Override
    public final String getTableName() {
        // Backticks quote the table name in the generated SQL.
        return "`BannerInfo`";
    }

    @Override
    public final
    IProperty[] getAllColumnProperties() {
        // Delegates to BannerInfo_Table, whose property objects also supply the cursor keys used
        // below.
        return BannerInfo_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, BannerInfo model) {
        // A null String field is written as an explicit NULL rather than left out, so an update
        // also clears that column instead of keeping its old value.
        if (model.getId() != null) {
            contentValues.put(BannerInfo_Table.id.getCursorKey(), model.getId());
        } else {
            contentValues.putNull(BannerInfo_Table.id.getCursorKey());
        }

        if (model.getWebStoreObjectUrl() != null) {
            contentValues.put(BannerInfo_Table.webStoreObjectUrl.getCursorKey(), model.getWebStoreObjectUrl());
        } else {
            contentValues.putNull(BannerInfo_Table.webStoreObjectUrl.getCursorKey());
        }

        if (model.getCreateTime() != null) {
            contentValues.put(BannerInfo_Table.createTime.getCursorKey(), model.getCreateTime());
        } else {
            contentValues.putNull(BannerInfo_Table.createTime.getCursorKey());
        }

        if (model.getCustomType() != null) {
            contentValues.put(BannerInfo_Table.customType.getCursorKey(), model.getCustomType());
        } else {
            contentValues.putNull(BannerInfo_Table.customType.getCursorKey());
        }

        if (model.getWebStoreObjectId() != null) {
            contentValues.put(BannerInfo_Table.webStoreObjectId.getCursorKey(), model.getWebStoreObjectId());
        } else {
            contentValues.putNull(BannerInfo_Table.webStoreObjectId.getCursorKey());
        }

        if (model.getCustomId() != null) {
            contentValues.put(BannerInfo_Table.customId.getCursorKey(), model.getCustomId());
        } else {
            contentValues.putNull(BannerInfo_Table.customId.getCursorKey());
        }

        if (model.getTitle() != null) {
            contentValues.put(BannerInfo_Table.title.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(BannerInfo_Table.title.getCursorKey());
        }

        if (model.getUpdateTime() != null) {
            contentValues.put(BannerInfo_Table.updateTime.getCursorKey(), model.getUpdateTime());
        } else {
            contentValues.putNull(BannerInfo_Table.updateTime.getCursorKey());
        }

        // Numeric fields (updateUser, sortNumber, projectId, createUser, status) are put without a
        // null check; loadFromCursor reads a NULL back as 0 for these.
        contentValues.put(BannerInfo_Table.updateUser.getCursorKey(), model.getUpdateUser());

        contentValues.put(BannerInfo_Table.sortNumber.getCursorKey(), model.getSortNumber());

        if (model.getAppStoreObjectUrl() != null) {
            contentValues.put(BannerInfo_Table.appStoreObjectUrl.getCursorKey(), model.getAppStoreObjectUrl());
        } else {
            contentValues.putNull(BannerInfo_Table.appStoreObjectUrl.getCursorKey());
        }

        contentValues.put(BannerInfo_Table.projectId.getCursorKey(), model.getProjectId());

        contentValues.put(BannerInfo_Table.createUser.getCursorKey(), model.getCreateUser());

        if (model.getAppStoreObjectId() != null) {
            contentValues.put(BannerInfo_Table.appStoreObjectId.getCursorKey(), model.getAppStoreObjectId());
        } else {
            contentValues.putNull(BannerInfo_Table.appStoreObjectId.getCursorKey());
        }

        contentValues.put(BannerInfo_Table.status.getCursorKey(), model.getStatus());

        if (model.getAppUrl() != null) {
            contentValues.put(BannerInfo_Table.appUrl.getCursorKey(), model.getAppUrl());
        } else {
            contentValues.putNull(BannerInfo_Table.appUrl.getCursorKey());
        }

        if (model.getWebUrl() != null) {
            contentValues.put(BannerInfo_Table.webUrl.getCursorKey(), model.getWebUrl());
        } else {
            contentValues.putNull(BannerInfo_Table.webUrl.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, BannerInfo model) {
        // Updates reuse the insert mapping, so every column, id included, is written.
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, BannerInfo model, int start) {
        if (model.getId() != null) {
            // Placeholders are 1-based and shifted by start; with start 0, as bindToStatement
            // passes, index 1 is id and index 17 is webUrl, following the column list in the
            // insert query.
            sqLiteStatement.bindString(start + 1, model.getId());
        } else {
            sqLiteStatement.bindNull(start + 1);
        }

        if (model.getWebStoreObjectUrl() != null) {
            sqLiteStatement.bindString(start + 2, model.getWebStoreObjectUrl());
        } else {
            sqLiteStatement.bindNull(start + 2);
        }

        if (model.getCreateTime() != null) {
            sqLiteStatement.bindString(start + 3, model.getCreateTime());
        } else {
            sqLiteStatement.bindNull(start + 3);
        }

        if (model.getCustomType() != null) {
            sqLiteStatement.bindString(start + 4, model.getCustomType());
        } else {
            sqLiteStatement.bindNull(start + 4);
        }

        if (model.getWebStoreObjectId() != null) {
            sqLiteStatement.bindString(start + 5, model.getWebStoreObjectId());
        } else {
            sqLiteStatement.bindNull(start + 5);
        }

        if (model.getCustomId() != null) {
            sqLiteStatement.bindString(start + 6, model.getCustomId());
        } else {
            sqLiteStatement.bindNull(start + 6);
        }

        if (model.getTitle() != null) {
            sqLiteStatement.bindString(start + 7, model.getTitle());
        } else {
            sqLiteStatement.bindNull(start + 7);
        }

        if (model.getUpdateTime() != null) {
            sqLiteStatement.bindString(start + 8, model.getUpdateTime());
        } else {
            sqLiteStatement.bindNull(start + 8);
        }

        // Numeric columns are bound as longs at fixed positions 9, 10, 12, 13 and 15, matching
        // their INTEGER columns.
        sqLiteStatement.bindLong(start + 9, model.getUpdateUser());

        sqLiteStatement.bindLong(start + 10, model.getSortNumber());

        if (model.getAppStoreObjectUrl() != null) {
            sqLiteStatement.bindString(start + 11, model.getAppStoreObjectUrl());
        } else {
            sqLiteStatement.bindNull(start + 11);
        }

        sqLiteStatement.bindLong(start + 12, model.getProjectId());

        sqLiteStatement.bindLong(start + 13, model.getCreateUser());

        if (model.getAppStoreObjectId() != null) {
            sqLiteStatement.bindString(start + 14, model.getAppStoreObjectId());
        } else {
            sqLiteStatement.bindNull(start + 14);
        }

        sqLiteStatement.bindLong(start + 15, model.getStatus());

        if (model.getAppUrl() != null) {
            sqLiteStatement.bindString(start + 16, model.getAppUrl());
        } else {
            sqLiteStatement.bindNull(start + 16);
        }

        if (model.getWebUrl() != null) {
            sqLiteStatement.bindString(start + 17, model.getWebUrl());
        } else {
            sqLiteStatement.bindNull(start + 17);
        }

    }

    public final void bindToStatement(DatabaseStatement sqLiteStatement, BannerInfo model) {
        // Start 0 binds the model to the first 17 placeholders.
        bindToInsertStatement(sqLiteStatement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // 17 columns and 17 placeholders, in the same order as bindToInsertStatement.
        return "INSERT INTO `BannerInfo`(`id`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so the compiled statement uses the same binding.
        return "INSERT INTO `BannerInfo`(`id`,`webStoreObjectUrl`,`createTime`,`customType`,`webStoreObjectId`,`customId`,`title`,`updateTime`,`updateUser`,`sortNumber`,`appStoreObjectUrl`,`projectId`,`createUser`,`appStoreObjectId`,`status`,`appUrl`,`webUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is a TEXT primary key; no column is declared NOT NULL, and the numeric fields are
        // stored as INTEGER.
        return "CREATE TABLE IF NOT EXISTS `BannerInfo`(`id` TEXT,`webStoreObjectUrl` TEXT,`createTime` TEXT,`customType` TEXT,`webStoreObjectId` TEXT,`customId` TEXT,`title` TEXT,`updateTime` TEXT,`updateUser` INTEGER,`sortNumber` INTEGER,`appStoreObjectUrl` TEXT,`projectId` INTEGER,`createUser` INTEGER,`appStoreObjectId` TEXT,`status` INTEGER,`appUrl` TEXT,`webUrl` TEXT, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, BannerInfo model) {
        // getColumnIndex returns -1 when the cursor lacks the column, which is treated like NULL.
        // Every field is assigned either way, so a reused model keeps no stale values.
        int indexId = cursor.getColumnIndex("id");
        if (indexId != -1 && !cursor.isNull(indexId)) {
            model.setId(cursor.getString(indexId));
        } else {
            model.setId(null);
        }

        int indexWebStoreObjectUrl = cursor.getColumnIndex("webStoreObjectUrl");
        if (indexWebStoreObjectUrl != -1 && !cursor.isNull(indexWebStoreObjectUrl)) {
            model.setWebStoreObjectUrl(cursor.getString(indexWebStoreObjectUrl));
        } else {
            model.setWebStoreObjectUrl(null);
        }

        int indexCreateTime = cursor.getColumnIndex("createTime");
        if (indexCreateTime != -1 && !cursor.isNull(indexCreateTime)) {
            model.setCreateTime(cursor.getString(indexCreateTime));
        } else {
            model.setCreateTime(null);
        }

        int indexCustomType = cursor.getColumnIndex("customType");
        if (indexCustomType != -1 && !cursor.isNull(indexCustomType)) {
            model.setCustomType(cursor.getString(indexCustomType));
        } else {
            model.setCustomType(null);
        }

        int indexWebStoreObjectId = cursor.getColumnIndex("webStoreObjectId");
        if (indexWebStoreObjectId != -1 && !cursor.isNull(indexWebStoreObjectId)) {
            model.setWebStoreObjectId(cursor.getString(indexWebStoreObjectId));
        } else {
            model.setWebStoreObjectId(null);
        }

        int indexCustomId = cursor.getColumnIndex("customId");
        if (indexCustomId != -1 && !cursor.isNull(indexCustomId)) {
            model.setCustomId(cursor.getString(indexCustomId));
        } else {
            model.setCustomId(null);
        }

        int indexTitle = cursor.getColumnIndex("title");
        if (indexTitle != -1 && !cursor.isNull(indexTitle)) {
            model.setTitle(cursor.getString(indexTitle));
        } else {
            model.setTitle(null);
        }

        int indexUpdateTime = cursor.getColumnIndex("updateTime");
        if (indexUpdateTime != -1 && !cursor.isNull(indexUpdateTime)) {
            model.setUpdateTime(cursor.getString(indexUpdateTime));
        } else {
            model.setUpdateTime(null);
        }

        int indexUpdateUser = cursor.getColumnIndex("updateUser");
        if (indexUpdateUser != -1 && !cursor.isNull(indexUpdateUser)) {
            model.setUpdateUser(cursor.getLong(indexUpdateUser));
        } else {
            // A NULL or missing numeric column becomes 0, so a stored 0 cannot be told apart from
            // a missing value.
            model.setUpdateUser(0);
        }

        int indexSortNumber = cursor.getColumnIndex("sortNumber");
        if (indexSortNumber != -1 && !cursor.isNull(indexSortNumber)) {
            model.setSortNumber(cursor.getLong(indexSortNumber));
        } else {
            model.setSortNumber(0);
        }

        int indexAppStoreObjectUrl = cursor.getColumnIndex("appStoreObjectUrl");
        if (indexAppStoreObjectUrl != -1 && !cursor.isNull(indexAppStoreObjectUrl)) {
            model.setAppStoreObjectUrl(cursor.getString(indexAppStoreObjectUrl));
        } else {
            model.setAppStoreObjectUrl(null);
        }

        int indexProjectId = cursor.getColumnIndex("projectId");
        if (indexProjectId != -1 && !cursor.isNull(indexProjectId)) {
            model.setProjectId(cursor.getLong(indexProjectId));
        } else {
            model.setProjectId(0);
        }

        int indexCreateUser = cursor.getColumnIndex("createUser");
        if (indexCreateUser != -1 && !cursor.isNull(indexCreateUser)) {
            model.setCreateUser(cursor.getLong(indexCreateUser));
        } else {
            model.setCreateUser(0);
        }

        int indexAppStoreObjectId = cursor.getColumnIndex("appStoreObjectId");
        if (indexAppStoreObjectId != -1 && !cursor.isNull(indexAppStoreObjectId)) {
            model.setAppStoreObjectId(cursor.getString(indexAppStoreObjectId));
        } else {
            model.setAppStoreObjectId(null);
        }

        int indexStatus = cursor.getColumnIndex("status");
        if (indexStatus != -1 && !cursor.isNull(indexStatus)) {
            model.setStatus(cursor.getLong(indexStatus));
        } else {
            model.setStatus(0);
        }

        int indexAppUrl = cursor.getColumnIndex("appUrl");
        if (indexAppUrl != -1 && !cursor.isNull(indexAppUrl)) {
            model.setAppUrl(cursor.getString(indexAppUrl));
        } else {
            model.setAppUrl(null);
        }

        int indexWebUrl = cursor.getColumnIndex("webUrl");
        if (indexWebUrl != -1 && !cursor.isNull(indexWebUrl)) {
            model.setWebUrl(cursor.getString(indexWebUrl));
        } else {
            model.setWebUrl(null);
        }

    }

    @Override
    public final boolean exists(BannerInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
        // Counts the rows whose id matches the model's; any count above zero means the row exists.
        return new Select(Method.count(new IProperty[]{}))
                .from(BannerInfo.class)
                .where(getPrimaryConditionClause(model))
                .count(databaseWrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(BannerInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        // The primary key is id alone, so two banners with the same id map to one row.
        clause.and(BannerInfo_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final BannerInfo newInstance() {
        // A new model from the no-argument constructor, whose fields a cursor load can then fill.
        return new BannerInfo();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Resolves a column name through BannerInfo_Table.
        return BannerInfo_Table.getProperty(columnName);
    }

}
