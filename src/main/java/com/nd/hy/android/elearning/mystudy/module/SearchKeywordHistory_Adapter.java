/*
 * Maps SearchKeywordHistory objects to the ele_search_keyword table for DBFlow, with userId,
 * keyword and id as columns. Values go out through ContentValues or prepared statements and come
 * back from cursors. Rows are identified by id alone. The column order userId, keyword, id is
 * shared by the insert binding, the insert and create queries and SearchKeywordHistory_Table, so
 * changing it in one place means changing all of them.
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
 * This is generated code. Please do not modify. Modify the ContentProviderHandler if you want to add in functionality.
 * This file is used to work with the DBFlow library.
 * <p>
 *     为搜索服务
 * </p>
 * @see com.raizlabs.android.dbflow.structure.ModelAdapter
 * @see SearchKeywordHistory_Table
 */
public final class SearchKeywordHistory_Adapter extends ModelAdapter<SearchKeywordHistory> {
    /**
     * Only the database definition reaches the superclass; the holder argument is not used in this
     * constructor.
     */
    public SearchKeywordHistory_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchKeywordHistory> getModelClass() {
        return SearchKeywordHistory.class;
    }

    @Override
    public final String getTableName() {
        return "`ele_search_keyword`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return SearchKeywordHistory_Table.getAllColumnProperties();
    }

    /**
     * Each field is written either as its value or as an explicit null, so the ContentValues
     * always carries all three keys.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
        if (model.getUserId() != null) {
            values.put(SearchKeywordHistory_Table.userId.getCursorKey(), model.getUserId());
        } else {
            values.putNull(SearchKeywordHistory_Table.userId.getCursorKey());
        }

        if (model.getKeyword() != null) {
            values.put(SearchKeywordHistory_Table.keyword.getCursorKey(), model.getKeyword());
        } else {
            values.putNull(SearchKeywordHistory_Table.keyword.getCursorKey());
        }

        if (model.id != null) {
            values.put(SearchKeywordHistory_Table.id.getCursorKey(), model.id);
        } else {
            values.putNull(SearchKeywordHistory_Table.id.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
        // Updates reuse the insert mapping, so they write the same three columns, id included.
        bindToInsertValues(values, model);
    }

    /**
     * Parameters are bound at start+1 to start+3 in the order of the insert query's column list;
     * with start 0, userId goes to 1, keyword to 2 and id to 3. Reordering either side would put
     * values in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, SearchKeywordHistory model, int start) {
        if (model.getUserId() != null) {
            statement.bindString(start + 1, model.getUserId());
        } else {
            statement.bindNull(start + 1);
        }

        if (model.getKeyword() != null) {
            statement.bindString(start + 2, model.getKeyword());
        } else {
            statement.bindNull(start + 2);
        }

        if (model.id != null) {
            statement.bindLong(start + 3, model.id.longValue());
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchKeywordHistory model) {
        // An offset of 0 means the placeholders are numbered from 1.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // An INTEGER primary key in SQLite aliases the rowid, so inserting a null id lets the
        // database assign one.
        return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
        // getColumnIndex returns -1 when the column is not in the result, and that case sets the
        // field to null, so a partial projection clears fields rather than leaving old values.
        int indexuserId = cursor.getColumnIndex("userId");
        if (indexuserId != -1 && !cursor.isNull(indexuserId)) {
            model.setUserId(cursor.getString(indexuserId));
        } else {
            model.setUserId(null);
        }

        int indexkeyword = cursor.getColumnIndex("keyword");
        if (indexkeyword != -1 && !cursor.isNull(indexkeyword)) {
            model.setKeyword(cursor.getString(indexkeyword));
        } else {
            model.setKeyword(null);
        }

        int indexid = cursor.getColumnIndex("id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            // The cursor's long is autoboxed into the Long id field.
            model.id = cursor.getLong(indexid);
        } else {
            model.id = null;
        }
    }

    @Override
    public final boolean exists(SearchKeywordHistory model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Counts rows matching the id clause and reports true when at least one exists.
        return new Select(Method.count(new IProperty[]{})).from(SearchKeywordHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(SearchKeywordHistory model) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only id goes into the clause, so two entries with the same userId and keyword but
        // different ids count as different rows.
        clause.and(SearchKeywordHistory_Table.id.eq(model.id));
        return clause;
    }

    @Override
    public final SearchKeywordHistory newInstance() {
        return new SearchKeywordHistory();
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // Delegates the lookup, so an unknown column name throws IllegalArgumentException.
        return SearchKeywordHistory_Table.getProperty(name);
    }
}
