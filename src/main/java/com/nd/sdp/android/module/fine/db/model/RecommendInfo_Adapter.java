/*
 * Maps RecommendInfo objects to rows of the `RecommendInfo` SQLite table through DBFlow's
 * ModelAdapter contract. projectId is stored as plain text and serves as the primary key, while
 * two converters turn the config object and the content list into TEXT on write and parse them
 * back on read. The insert and statement binders write the three columns in the same order as the
 * INSERT query, and loadFromCursor reverses this column by column. exists and
 * getPrimaryConditionClause both rely on projectId alone to identify a row.
 */
package com.nd.sdp.android.module.fine.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.android.module.fine.db.converter.RecommendConfigConverter;
import com.nd.sdp.android.module.fine.db.converter.RecommendContentConverter;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class RecommendInfo_Adapter extends ModelAdapter<RecommendInfo> {
    /**
     * The two converters are created once per adapter and used in both directions: getDBValue when
     * binding and getModelValue when loading. The stored text format is therefore whatever they
     * define.
     */
    private final RecommendContentConverter typeConverterRecommendContentConverter = new RecommendContentConverter();

    private final RecommendConfigConverter typeConverterRecommendConfigConverter = new RecommendConfigConverter();

    public RecommendInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<RecommendInfo> getModelClass() {
        return RecommendInfo.class;
    }

    public final String getTableName() {
        return "`RecommendInfo`";
    }

    public final IProperty[] getAllColumnProperties() {
        return RecommendInfo_Table.getAllColumnProperties();
    }

    /**
     * For each column, a null model value, or a converter that returns null, is written as an
     * explicit SQL NULL rather than being left out of the values.
     */
    public final void bindToInsertValues(ContentValues values, RecommendInfo model) {
        if (model.getProjectId() != null) {
            values.put(RecommendInfo_Table.projectId.getCursorKey(), model.getProjectId());
        } else {
            values.putNull(RecommendInfo_Table.projectId.getCursorKey());
        }

        String refValue = model.getRecommendConfig() != null ? this.typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig()) : null;
        if (refValue != null) {
            values.put(RecommendInfo_Table.recommendConfig.getCursorKey(), refValue);
        } else {
            values.putNull(RecommendInfo_Table.recommendConfig.getCursorKey());
        }

        refValue = model.getRecommendContentList() != null ? this.typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList()) : null;
        if (refValue != null) {
            values.put(RecommendInfo_Table.recommendContentList.getCursorKey(), refValue);
        } else {
            values.putNull(RecommendInfo_Table.recommendContentList.getCursorKey());
        }

    }

    /**
     * Content values are identical to insert values because every column, the key included, is
     * written in both cases.
     */
    public final void bindToContentValues(ContentValues values, RecommendInfo model) {
        this.bindToInsertValues(values, model);
    }

    /**
     * Placeholder indexes are 1-based and shifted by start. With start 0, projectId binds to 1,
     * recommendConfig to 2 and recommendContentList to 3, matching the column list in
     * getInsertStatementQuery, so reordering one requires reordering the other.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, RecommendInfo model, int start) {
        if (model.getProjectId() != null) {
            statement.bindString(1 + start, model.getProjectId());
        } else {
            statement.bindNull(1 + start);
        }

        String refValue = model.getRecommendConfig() != null ? this.typeConverterRecommendConfigConverter.getDBValue(model.getRecommendConfig()) : null;
        if (refValue != null) {
            statement.bindString(2 + start, refValue);
        } else {
            statement.bindNull(2 + start);
        }

        refValue = model.getRecommendContentList() != null ? this.typeConverterRecommendContentConverter.getDBValue(model.getRecommendContentList()) : null;
        if (refValue != null) {
            statement.bindString(3 + start, refValue);
        } else {
            statement.bindNull(3 + start);
        }

    }

    public final void bindToStatement(DatabaseStatement statement, RecommendInfo model) {
        this.bindToInsertStatement(statement, model, 0);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
    }

    /**
     * Both queries are the same three-column INSERT, so the compiled statement is filled by the
     * same binder.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RecommendInfo`(`projectId`,`recommendConfig`,`recommendContentList`) VALUES (?,?,?)";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `RecommendInfo`(`projectId` TEXT,`recommendConfig` TEXT,`recommendContentList` TEXT, PRIMARY KEY(`projectId`));";
    }

    /**
     * Columns are looked up by name, so the cursor may hold them in any order or lack some. A
     * missing column or an SQL NULL sets the field to null, which also clears any value left in a
     * reused model.
     */
    public final void loadFromCursor(Cursor cursor, RecommendInfo model) {
        int index = cursor.getColumnIndex("projectId");
        if (index != -1 && !cursor.isNull(index)) {
            model.setProjectId(cursor.getString(index));
        } else {
            model.setProjectId(null);
        }

        index = cursor.getColumnIndex("recommendConfig");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRecommendConfig(this.typeConverterRecommendConfigConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setRecommendConfig(null);
        }

        index = cursor.getColumnIndex("recommendContentList");
        if (index != -1 && !cursor.isNull(index)) {
            model.setRecommendContentList(this.typeConverterRecommendContentConverter.getModelValue(cursor.getString(index)));
        } else {
            model.setRecommendContentList(null);
        }

    }

    public final boolean exists(RecommendInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Counts the rows whose projectId equals the model's and reports true for any count above
        // zero.
        return (new Select(Method.count(new IProperty[0]))).from(RecommendInfo.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }

    public final ConditionGroup getPrimaryConditionClause(RecommendInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(RecommendInfo_Table.projectId.eq((model.getProjectId())));
        return clause;
    }

    public final RecommendInfo newInstance() {
        return new RecommendInfo();
    }

    /**
     * Delegates to the table class, so an unknown column name throws IllegalArgumentException.
     */
    public final BaseProperty getProperty(String name) {
        return RecommendInfo_Table.getProperty(name);
    }
}
