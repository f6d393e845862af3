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
 * Maps CommonTask to its table: id is the auto-increment key, and the four text columns are
 * nullable and always bound in a fixed order.
 */
public final class CommonTask_Adapter extends g<CommonTask> {

    /**
     * holderClass is not used; only the database definition is passed to the superclass.
     */
    public CommonTask_Adapter(com.raizlabs.android.dbflow.config.g holderClass,
            com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CommonTask> getModelClass() {
        return CommonTask.class;
    }

    @Override
    public final String getTableName() {
        return "`CommonTask`";
    }

    @Override
    public final void updateAutoIncrement(CommonTask model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(CommonTask model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final d[] getAllColumnProperties() {
        return CommonTask_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CommonTask model) {
        if (model.getTitle() != null) {
            contentValues.put(CommonTask_Table.title.e(), model.getTitle());
        } else {
            contentValues.putNull(CommonTask_Table.title.e());
        }

        if (model.getContent() != null) {
            contentValues.put(CommonTask_Table.content.e(), model.getContent());
        } else {
            contentValues.putNull(CommonTask_Table.content.e());
        }

        if (model.getCatalogTitle() != null) {
            contentValues.put(CommonTask_Table.catalogTitle.e(), model.getCatalogTitle());
        } else {
            contentValues.putNull(CommonTask_Table.catalogTitle.e());
        }

        if (model.getImgUrl() != null) {
            contentValues.put(CommonTask_Table.imgUrl.e(), model.getImgUrl());
        } else {
            contentValues.putNull(CommonTask_Table.imgUrl.e());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CommonTask model) {
        contentValues.put(CommonTask_Table.id.e(), model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(f statement, CommonTask model, int start) {
        if (model.getTitle() != null) {
            statement.a(start + 1, model.getTitle());
        } else {
            statement.a(start + 1);
        }

        if (model.getContent() != null) {
            statement.a(start + 2, model.getContent());
        } else {
            statement.a(start + 2);
        }

        if (model.getCatalogTitle() != null) {
            statement.a(start + 3, model.getCatalogTitle());
        } else {
            statement.a(start + 3);
        }

        if (model.getImgUrl() != null) {
            statement.a(start + 4, model.getImgUrl());
        } else {
            statement.a(start + 4);
        }

    }

    /**
     * id takes slot 1 and the rest shift by one, so title lands in slot 2, matching
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(f statement, CommonTask model) {
        statement.a(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `CommonTask`(`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CommonTask`(`id`,`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CommonTask`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`content` TEXT,`catalogTitle` TEXT,`imgUrl` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CommonTask model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }

        int index_title = cursor.getColumnIndex("title");
        if (index_title != -1 && !cursor.isNull(index_title)) {
            model.setTitle(cursor.getString(index_title));
        } else {
            model.setTitle(null);
        }

        int index_content = cursor.getColumnIndex("content");
        if (index_content != -1 && !cursor.isNull(index_content)) {
            model.setContent(cursor.getString(index_content));
        } else {
            model.setContent(null);
        }

        int index_catalogTitle = cursor.getColumnIndex("catalogTitle");
        if (index_catalogTitle != -1 && !cursor.isNull(index_catalogTitle)) {
            model.setCatalogTitle(cursor.getString(index_catalogTitle));
        } else {
            model.setCatalogTitle(null);
        }

        int index_imgUrl = cursor.getColumnIndex("imgUrl");
        if (index_imgUrl != -1 && !cursor.isNull(index_imgUrl)) {
            model.setImgUrl(cursor.getString(index_imgUrl));
        } else {
            model.setImgUrl(null);
        }

    }

    @Override
    public final boolean exists(CommonTask model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.id > 0 && new p(k.a(new d[0])).a(CommonTask.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(CommonTask model) {
        e clause = e.i();
        clause.a(CommonTask_Table.id.b(model.id));
        return clause;
    }

    @Override
    public final CommonTask newInstance() {
        return new CommonTask();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return CommonTask_Table.getProperty(columnName);
    }
}
