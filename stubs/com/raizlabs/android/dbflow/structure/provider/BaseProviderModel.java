// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): BaseProviderModel: a model written through its ContentProvider
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProviderModel<T extends BaseProviderModel> extends BaseModel {

    public abstract Uri getDeleteUri();

    public abstract Uri getInsertUri();

    public abstract Uri getUpdateUri();

    public abstract Uri getQueryUri();

    private ContentResolver resolver() {
        return FlowManager.getContext().getContentResolver();
    }

    @Override
    public void insert() {
        ContentValues values = new ContentValues();
        getModelAdapter().bindToInsertValues(values, this);
        resolver().insert(getInsertUri(), values);
    }

    @Override
    public void update() {
        updateRows();
    }

    private int updateRows() {
        ModelAdapter<BaseModel> adapter = getModelAdapter();
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, this);
        List<Object> args = new ArrayList<>();
        String where = adapter.getPrimaryConditionClause(this).toSql(args);
        return resolver().update(getUpdateUri(), values, where, QueryBuilder.toArgs(args));
    }

    @Override
    public void save() {
        // exists() is not overridden in this stub, so this check uses BaseModel.exists against the
        // local table. DBFlow's BaseProviderModel overrides exists to query through getQueryUri.
        if (!exists() || updateRows() == 0) {
            insert();
        }
    }

    @Override
    public void delete() {
        List<Object> args = new ArrayList<>();
        String where = getModelAdapter().getPrimaryConditionClause(this).toSql(args);
        resolver().delete(getDeleteUri(), where, QueryBuilder.toArgs(args));
    }
}
