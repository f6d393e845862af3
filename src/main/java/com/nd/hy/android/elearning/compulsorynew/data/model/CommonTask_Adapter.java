/*
 * Maps CommonTask objects to and from rows of the CommonTask SQLite table, which holds an
 * auto-incremented long id and four nullable text columns. Writes go either through ContentValues
 * or through prepared statements whose placeholder order matches the INSERT strings returned here.
 * Reads copy cursor columns back into a model by name. Column objects and name lookup come from
 * CommonTask_Table, and the id column alone forms the condition for existence checks, updates and
 * deletes.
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

public final class CommonTask_Adapter extends ModelAdapter<CommonTask> {

    /**
     * The holder argument is not used; only the database definition is passed to the base adapter.
     */
    public CommonTask_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderClass,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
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

    /**
     * Receives the row id after an insert so the in-memory model carries the key SQLite assigned;
     * the Number is narrowed with longValue.
     */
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
    public final IProperty[] getAllColumnProperties() {
        return CommonTask_Table.getAllColumnProperties();
    }

    /**
     * Fills every non-id column and writes an explicit SQL NULL when a getter returns null, so the
     * key for each of the four columns is always present and the column is set to NULL rather than
     * left out.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CommonTask model) {
        if (model.getTitle() != null) {
            contentValues.put(CommonTask_Table.title.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(CommonTask_Table.title.getCursorKey());
        }

        if (model.getContent() != null) {
            contentValues.put(CommonTask_Table.content.getCursorKey(), model.getContent());
        } else {
            contentValues.putNull(CommonTask_Table.content.getCursorKey());
        }

        if (model.getCatalogTitle() != null) {
            contentValues.put(CommonTask_Table.catalogTitle.getCursorKey(), model.getCatalogTitle());
        } else {
            contentValues.putNull(CommonTask_Table.catalogTitle.getCursorKey());
        }

        if (model.getImgUrl() != null) {
            contentValues.put(CommonTask_Table.imgUrl.getCursorKey(), model.getImgUrl());
        } else {
            contentValues.putNull(CommonTask_Table.imgUrl.getCursorKey());
        }

    }

    /**
     * The id is put first, then the other columns; a model whose id is still 0 carries that 0 into
     * the values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CommonTask model) {
        contentValues.put(CommonTask_Table.id.getCursorKey(), model.id);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds the four text columns at positions start+1 to start+4. With start 0 they fill the four
     * placeholders of getInsertStatementQuery. With start 1, as bindToStatement passes, they fill
     * positions 2 to 5 after the id, matching getCompiledStatementQuery. Any change to the column
     * order needs the same change in both query strings.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CommonTask model, int start) {
        if (model.getTitle() != null) {
            statement.bindString(start + 1, model.getTitle());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getContent() != null) {
            statement.bindString(start + 2, model.getContent());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.getCatalogTitle() != null) {
            statement.bindString(start + 3, model.getCatalogTitle());
        } else {
            statement.bindNull(start + 3);
        }

        if (model.getImgUrl() != null) {
            statement.bindString(start + 4, model.getImgUrl());
        } else {
            statement.bindNull(start + 4);
        }

    }

    /**
     * Position 1 takes the id, so the remaining columns shift up by one.
     */
    public final void bindToStatement(DatabaseStatement statement, CommonTask model) {
        statement.bindLong(1, model.id);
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
        // Each column is looked up by name, so the cursor may hold any column order or only some
        // columns. A column that is absent (index -1) or holds SQL NULL resets the field rather
        // than keeping the model's earlier value: id becomes 0 and each string becomes null.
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
    public final boolean exists(CommonTask model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of 0 or less is treated as a row never saved, so the method returns false without
        // running a query. Otherwise it counts rows with a matching id; for example, id 7 is
        // reported as existing only if a row with id 7 is present.
        return model.id > 0 && new Select(Method.count(new IProperty[0])).from(CommonTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * Builds the single condition id = model.id that targets this model's row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(CommonTask model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CommonTask_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final CommonTask newInstance() {
        return new CommonTask();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return CommonTask_Table.getProperty(columnName);
    }
}
