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
 * This is generated code. Please do not modify. Modify the ContentProviderHandler if you want to add in functionality.
 * This file is used to work with the DBFlow library.
 * <p>
 *     为搜索服务
 * </p>
 * @see com.raizlabs.android.dbflow.structure.g
 * @see SearchKeywordHistory_Table
 */
public final class SearchKeywordHistory_Adapter extends g<SearchKeywordHistory> {
    public SearchKeywordHistory_Adapter(com.raizlabs.android.dbflow.config.g holder,
            com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SearchKeywordHistory> getModelClass() {
        return SearchKeywordHistory.class;
    }

    @Override
    public final String getTableName() {
        // This table name must stay the same as the one written into the insert and creation
        // queries below.
        return "`ele_search_keyword`";
    }

    @Override
    public final d[] getAllColumnProperties() {
        return SearchKeywordHistory_Table.getAllColumnProperties();
    }

    /**
     * Every column is written even when it is null, so the ContentValues always carries all three
     * keys. A null id sent to the INTEGER PRIMARY KEY column lets SQLite assign a new rowid.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, SearchKeywordHistory model) {
        if (model.getUserId() != null) {
            values.put(SearchKeywordHistory_Table.userId.e(), model.getUserId());
        } else {
            values.putNull(SearchKeywordHistory_Table.userId.e());
        }

        if (model.getKeyword() != null) {
            values.put(SearchKeywordHistory_Table.keyword.e(), model.getKeyword());
        } else {
            values.putNull(SearchKeywordHistory_Table.keyword.e());
        }

        if (model.id != null) {
            values.put(SearchKeywordHistory_Table.id.e(), model.id);
        } else {
            values.putNull(SearchKeywordHistory_Table.id.e());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, SearchKeywordHistory model) {
        // Updates reuse the insert binding, so they also write id along with userId and keyword.
        bindToInsertValues(values, model);
    }

    /**
     * The binding positions are 1-based and offset by start. The order userId, keyword, id must
     * match the column list in getInsertStatementQuery, or values land in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(f statement, SearchKeywordHistory model, int start) {
        if (model.getUserId() != null) {
            statement.a(start + 1, model.getUserId());
        } else {
            statement.a(start + 1);
        }

        if (model.getKeyword() != null) {
            statement.a(start + 2, model.getKeyword());
        } else {
            statement.a(start + 2);
        }

        if (model.id != null) {
            statement.a(start + 3, model.id.longValue());
        } else {
            statement.a(start + 3);
        }
    }

    @Override
    public final void bindToStatement(f statement, SearchKeywordHistory model) {
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // This query and getCompiledStatementQuery must keep the same column order as the binding
        // indices.
        return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ele_search_keyword`(`userId`,`keyword`,`id`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // id is an INTEGER PRIMARY KEY, so it is the rowid. No constraint covers userId or
        // keyword, so the same keyword can be stored more than once for a user.
        return "CREATE TABLE IF NOT EXISTS `ele_search_keyword`(`userId` TEXT,`keyword` TEXT,`id` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Columns are looked up by name. A column absent from the cursor (-1) or holding SQL NULL sets
     * the field to null, so partial projections load without throwing.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, SearchKeywordHistory model) {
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
            model.id = cursor.getLong(indexid);
        } else {
            model.id = null;
        }
    }

    @Override
    public final boolean exists(SearchKeywordHistory model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        // Returns true when the row count matching getPrimaryConditionClause is above zero.
        return new p(k.a(new d[]{})).a(SearchKeywordHistory.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(SearchKeywordHistory model) {
        // Rows are matched on id alone; userId and keyword play no part in identity.
        e clause = e.i();
        clause.a(SearchKeywordHistory_Table.id.b(model.id));
        return clause;
    }

    @Override
    public final SearchKeywordHistory newInstance() {
        return new SearchKeywordHistory();
    }

    @Override
    public final a_2 getProperty(String name) {
        return SearchKeywordHistory_Table.getProperty(name);
    }
}
