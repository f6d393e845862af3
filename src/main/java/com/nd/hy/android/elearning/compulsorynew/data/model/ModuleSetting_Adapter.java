/*
 * Maps ModuleSetting objects to and from rows of the ModuleSetting SQLite table. Each row is keyed
 * by an auto-incremented long did and holds numeric userId and status plus nullable text name and
 * type. Values reach the database either as ContentValues or through prepared statements whose
 * placeholder order matches the INSERT strings here, and cursor rows are read back into a model
 * column by column. Column descriptors and name lookup come from ModuleSetting_Table, and did
 * alone forms the condition for existence checks, updates and deletes.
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

public final class ModuleSetting_Adapter extends ModelAdapter<ModuleSetting> {

    public ModuleSetting_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderClass,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ModuleSetting> getModelClass() {
        return ModuleSetting.class;
    }

    @Override
    public final String getTableName() {
        return "`ModuleSetting`";
    }

    /**
     * Stores the key SQLite assigned after an insert into did, narrowing the Number with
     * longValue.
     */
    @Override
    public final void updateAutoIncrement(ModuleSetting model, Number id) {
        model.did = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ModuleSetting model) {
        return model.did;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "did";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ModuleSetting_Table.getAllColumnProperties();
    }

    /**
     * userId and status are written as plain numbers with no null branch. name and type get an
     * explicit SQL NULL when missing, so every column key is present.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModuleSetting model) {
        contentValues.put(ModuleSetting_Table.userId.getCursorKey(), model.getUserId());

        if (model.getName() != null) {
            contentValues.put(ModuleSetting_Table.name.getCursorKey(), model.getName());
        } else {
            contentValues.putNull(ModuleSetting_Table.name.getCursorKey());
        }

        contentValues.put(ModuleSetting_Table.status.getCursorKey(), model.getStatus());

        if (model.getType() != null) {
            contentValues.put(ModuleSetting_Table.type.getCursorKey(), model.getType());
        } else {
            contentValues.putNull(ModuleSetting_Table.type.getCursorKey());
        }

    }

    /**
     * did is put first; an unsaved model still carries did 0 into the values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ModuleSetting model) {
        contentValues.put(ModuleSetting_Table.did.getCursorKey(), model.did);
        bindToInsertValues(contentValues, model);
    }

    /**
     * Positions run from start+1 to start+4 in the order userId, name, status, type.
     * bindToStatement binds did at position 1 and then passes start 1, so the five placeholders of
     * getCompiledStatementQuery are filled. Start 0 fills the four placeholders of
     * getInsertStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModuleSetting model, int start) {
        statement.bindLong(start + 1, model.getUserId());

        if (model.getName() != null) {
            statement.bindString(start + 2, model.getName());
        } else {
            statement.bindNull(start + 2);
        }

        statement.bindLong(start + 3, model.getStatus());

        if (model.getType() != null) {
            statement.bindString(start + 4, model.getType());
        } else {
            statement.bindNull(start + 4);
        }

    }

    public final void bindToStatement(DatabaseStatement statement, ModuleSetting model) {
        statement.bindLong(1, model.did);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ModuleSetting`(`userId`,`name`,`status`,`type`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ModuleSetting`(`did`,`userId`,`name`,`status`,`type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ModuleSetting`(`did` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INTEGER,`name` TEXT,`status` INTEGER,`type` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModuleSetting model) {
        // Columns are found by name. A missing column or SQL NULL sets did, userId and status to 0
        // and name and type to null, so a NULL userId read here is later written back as 0.
        int index_did = cursor.getColumnIndex("did");
        if (index_did != -1 && !cursor.isNull(index_did)) {
            model.did = cursor.getLong(index_did);
        } else {
            model.did = 0;
        }

        int index_userId = cursor.getColumnIndex("userId");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            model.setUserId(cursor.getLong(index_userId));
        } else {
            model.setUserId(0);
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }

        int index_status = cursor.getColumnIndex("status");
        if (index_status != -1 && !cursor.isNull(index_status)) {
            model.setStatus(cursor.getInt(index_status));
        } else {
            model.setStatus(0);
        }

        int index_type = cursor.getColumnIndex("type");
        if (index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getString(index_type));
        } else {
            model.setType(null);
        }

    }

    @Override
    public final boolean exists(ModuleSetting model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // A did of 0 or less returns false at once, with no query. Otherwise the row counts as
        // existing when a COUNT over rows with that did is above zero.
        return model.did > 0 && new Select(Method.count(new IProperty[0])).from(ModuleSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModuleSetting model) {
        ConditionGroup clause = ConditionGroup.clause();
        // did is the only key column, so this single equality identifies the row.
        clause.and(ModuleSetting_Table.did.eq(model.did));
        return clause;
    }

    @Override
    public final ModuleSetting newInstance() {
        return new ModuleSetting();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        return ModuleSetting_Table.getProperty(columnName);
    }
}
