package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.b_2;
import com.raizlabs.android.dbflow.structure.container.c;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.f;

/**
 * Same table mapping as DownloadTask_Adapter, but values are read and written by column name
 * through a model container instead of through model fields.
 */
public final class DownloadTask_Container extends c<DownloadTask> {



    public DownloadTask_Container(DatabaseHolder holderDef, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Column name to Java type. Keys must match the names used in the bindings, toModel and
        // loadFromCursor below.
        columnMap.put("_id", long.class);
        columnMap.put("title", String.class);
        columnMap.put("description", String.class);
        columnMap.put("fileSize", long.class);
        columnMap.put("progress", int.class);
        columnMap.put("status", DownloadStatus.class);
        columnMap.put("error", String.class);
        columnMap.put("extraData", String.class);
    }

    @Override
    public final Class<DownloadTask> getModelClass() {
        return DownloadTask.class;
    }

    @Override
    public final String getTableName() {
        return "`DownloadTask`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<DownloadTask, ?> modelContainer) {
        String modelContainertitle = modelContainer.getStringValue("title");
        if (modelContainertitle != null) {
            values.put(DownloadTask_Table.title.getCursorKey(), modelContainertitle);
        } else {
            values.putNull(DownloadTask_Table.title.getCursorKey());
        }
        String modelContainerdescription = modelContainer.getStringValue("description");
        if (modelContainerdescription != null) {
            values.put(DownloadTask_Table.description.getCursorKey(), modelContainerdescription);
        } else {
            values.putNull(DownloadTask_Table.description.getCursorKey());
        }
        values.put(DownloadTask_Table.fileSize.getCursorKey(), modelContainer.getLongValue("fileSize"));
        values.put(DownloadTask_Table.progress.getCursorKey(), modelContainer.getIntValue("progress"));
        String modelContainerstatus = modelContainer.getStringValue("status");
        if (modelContainerstatus != null) {
            values.put(DownloadTask_Table.status.getCursorKey(), modelContainerstatus);
        } else {
            values.putNull(DownloadTask_Table.status.getCursorKey());
        }
        String modelContainererror = modelContainer.getStringValue("error");
        if (modelContainererror != null) {
            values.put(DownloadTask_Table.error.getCursorKey(), modelContainererror);
        } else {
            values.putNull(DownloadTask_Table.error.getCursorKey());
        }
        String modelContainerextraData = modelContainer.getStringValue("extraData");
        if (modelContainerextraData != null) {
            values.put(DownloadTask_Table.extraData.getCursorKey(), modelContainerextraData);
        } else {
            values.putNull(DownloadTask_Table.extraData.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<DownloadTask, ?> modelContainer) {
        // Puts _id in front of the seven insert columns, as in the adapter.
        values.put(DownloadTask_Table._id.getCursorKey(), modelContainer.getLongValue("_id"));
        bindToInsertValues(values, modelContainer);
    }

    /**
     * Positions run from 1 + start to 7 + start, in the same column order as the adapter. With
     * start 0, these fill the seven placeholders of the insert query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<DownloadTask, ?> modelContainer, int start) {
        String modelContainertitle = modelContainer.getStringValue("title");
        if (modelContainertitle != null) {
            statement.bindString(1 + start, modelContainertitle);
        } else {
            statement.bindNull(1 + start);
        }
        String modelContainerdescription = modelContainer.getStringValue("description");
        if (modelContainerdescription != null) {
            statement.bindString(2 + start, modelContainerdescription);
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, modelContainer.getLongValue("fileSize"));
        statement.bindLong(4 + start, modelContainer.getIntValue("progress"));
        String modelContainerstatus = modelContainer.getStringValue("status");
        if (modelContainerstatus != null) {
            statement.bindString(5 + start, modelContainerstatus);
        } else {
            statement.bindNull(5 + start);
        }
        String modelContainererror = modelContainer.getStringValue("error");
        if (modelContainererror != null) {
            statement.bindString(6 + start, modelContainererror);
        } else {
            statement.bindNull(6 + start);
        }
        String modelContainerextraData = modelContainer.getStringValue("extraData");
        if (modelContainerextraData != null) {
            statement.bindString(7 + start, modelContainerextraData);
        } else {
            statement.bindNull(7 + start);
        }
    }

    @Override
    public final void bindToStatement(f statement, b_2<DownloadTask, ?> modelContainer) {
        // _id at position 1, then the other columns from position 2 onward, matching the
        // eight-column compiled query.
        statement.bindLong(1, modelContainer.getLongValue("_id"));
        bindToInsertStatement(statement, modelContainer, 1);
    }

    @Override
    public final boolean exists(ModelContainer<DownloadTask, ?> modelContainer, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An _id of 0 or less counts as not stored, and no query is run.
        return modelContainer.getLongValue("_id") > 0 && new Select(Method.count(new IProperty[]{})).from(DownloadTask.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<DownloadTask, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadTask_Table._id.eq(modelContainer.getLongValue("_id")));
        return clause;
    }
    /**
     * Builds a new DownloadTask from the container's values. DownloadStatus.valueOf throws
     * IllegalArgumentException for text that names no constant.
     */
    @Override
    public final DownloadTask toModel(ModelContainer<DownloadTask, ?> modelContainer) {
        DownloadTask model = new DownloadTask();
        model._id = modelContainer.getLongValue("_id");
        model.title = modelContainer.getStringValue("title");
        model.description = modelContainer.getStringValue("description");
        model.fileSize = modelContainer.getLongValue("fileSize");
        model.progress = modelContainer.getIntValue("progress");
        model.status = modelContainer.getStringValue("status") != null ? DownloadStatus.valueOf(modelContainer.getStringValue("status")) : null;
        model.error = modelContainer.getStringValue("error");
        model.extraData = modelContainer.getStringValue("extraData");
        return model;
    }

    /**
     * A column is read only when the cursor has it and it is not NULL. Otherwise its key goes
     * through the other branch, so all eight keys are visited for every row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<DownloadTask, ?> modelContainer) {
        {
            final int index_id = cursor.getColumnIndex("_id");
            if (index_id != -1 && !cursor.isNull(index_id)) {
                modelContainer.put("_id", cursor.getLong(index_id));
            } else {
                modelContainer.putDefault("_id");
            }
        }
        {
            final int indextitle = cursor.getColumnIndex("title");
            if (indextitle != -1 && !cursor.isNull(indextitle)) {
                modelContainer.put("title", cursor.getString(indextitle));
            } else {
                modelContainer.putDefault("title");
            }
        }
        {
            final int indexdescription = cursor.getColumnIndex("description");
            if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
                modelContainer.put("description", cursor.getString(indexdescription));
            } else {
                modelContainer.putDefault("description");
            }
        }
        {
            final int indexfileSize = cursor.getColumnIndex("fileSize");
            if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
                modelContainer.put("fileSize", cursor.getLong(indexfileSize));
            } else {
                modelContainer.putDefault("fileSize");
            }
        }
        {
            final int indexprogress = cursor.getColumnIndex("progress");
            if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
                modelContainer.put("progress", cursor.getInt(indexprogress));
            } else {
                modelContainer.putDefault("progress");
            }
        }
        {
            final int indexstatus = cursor.getColumnIndex("status");
            if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
                // The container holds status as a DownloadStatus constant, parsed from its stored
                // name.
                modelContainer.put("status", DownloadStatus.valueOf(cursor.getString(indexstatus)));
            } else {
                modelContainer.putDefault("status");
            }
        }
        {
            final int indexerror = cursor.getColumnIndex("error");
            if (indexerror != -1 && !cursor.isNull(indexerror)) {
                modelContainer.put("error", cursor.getString(indexerror));
            } else {
                modelContainer.putDefault("error");
            }
        }
        {
            final int indexextraData = cursor.getColumnIndex("extraData");
            if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
                modelContainer.put("extraData", cursor.getString(indexextraData));
            } else {
                modelContainer.putDefault("extraData");
            }
        }
    }

    /**
     * Only the _id property and value are handed to the container; no other field of model is
     * used.
     */
    @Override
    public final ForeignKeyContainer<DownloadTask> toForeignKeyContainer(DownloadTask model) {
        ForeignKeyContainer<DownloadTask> foreignKeyContainer = new ForeignKeyContainer<>(DownloadTask.class);
        foreignKeyContainer.put(DownloadTask_Table._id, model._id);
        return foreignKeyContainer;
    }
}
