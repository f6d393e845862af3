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
 * Maps ModuleSetting: did is the auto-increment key, while userId and status are primitives and
 * are never null.
 */
public final class ModuleSetting_Adapter extends g<ModuleSetting> {

    public ModuleSetting_Adapter(com.raizlabs.android.dbflow.config.g holderClass,
            com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
    public final d[] getAllColumnProperties() {
        return ModuleSetting_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ModuleSetting model) {
        contentValues.put(ModuleSetting_Table.userId.e(), model.getUserId());

        if (model.getName() != null) {
            contentValues.put(ModuleSetting_Table.name.e(), model.getName());
        } else {
            contentValues.putNull(ModuleSetting_Table.name.e());
        }

        contentValues.put(ModuleSetting_Table.status.e(), model.getStatus());

        if (model.getType() != null) {
            contentValues.put(ModuleSetting_Table.type.e(), model.getType());
        } else {
            contentValues.putNull(ModuleSetting_Table.type.e());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ModuleSetting model) {
        contentValues.put(ModuleSetting_Table.did.e(), model.did);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(f statement, ModuleSetting model, int start) {
        statement.a(start + 1, model.getUserId());

        if (model.getName() != null) {
            statement.a(start + 2, model.getName());
        } else {
            statement.a(start + 2);
        }

        statement.a(start + 3, model.getStatus());

        if (model.getType() != null) {
            statement.a(start + 4, model.getType());
        } else {
            statement.a(start + 4);
        }

    }

    /**
     * did takes slot 1 and the other columns shift to slots 2 to 5, matching
     * getCompiledStatementQuery.
     */
    public final void bindToStatement(f statement, ModuleSetting model) {
        statement.a(1, model.did);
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
    public final boolean exists(ModuleSetting model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.did > 0 && new p(k.a(new d[0])).a(ModuleSetting.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(ModuleSetting model) {
        e clause = e.i();
        clause.a(ModuleSetting_Table.did.b(model.did));
        return clause;
    }

    @Override
    public final ModuleSetting newInstance() {
        return new ModuleSetting();
    }

    @Override
    public final a_2 getProperty(String columnName) {
        return ModuleSetting_Table.getProperty(columnName);
    }
}
