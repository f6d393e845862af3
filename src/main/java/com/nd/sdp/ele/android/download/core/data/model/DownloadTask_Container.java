package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.g;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.b_2;
import com.raizlabs.android.dbflow.structure.container.c;
import com.raizlabs.android.dbflow.structure.database.f;

/**
 * Same table mapping as DownloadTask_Adapter, but values are read and written by column name
 * through a model container instead of through model fields.
 */
public final class DownloadTask_Container extends c<DownloadTask> {



    public DownloadTask_Container(g holderDef, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
    public final void bindToInsertValues(ContentValues values, b_2<DownloadTask, ?> modelContainer) {
        String modelContainertitle = modelContainer.f("title");
        if (modelContainertitle != null) {
            values.put(DownloadTask_Table.title.e(), modelContainertitle);
        } else {
            values.putNull(DownloadTask_Table.title.e());
        }
        String modelContainerdescription = modelContainer.f("description");
        if (modelContainerdescription != null) {
            values.put(DownloadTask_Table.description.e(), modelContainerdescription);
        } else {
            values.putNull(DownloadTask_Table.description.e());
        }
        values.put(DownloadTask_Table.fileSize.e(), modelContainer.d("fileSize"));
        values.put(DownloadTask_Table.progress.e(), modelContainer.c("progress"));
        String modelContainerstatus = modelContainer.f("status");
        if (modelContainerstatus != null) {
            values.put(DownloadTask_Table.status.e(), modelContainerstatus);
        } else {
            values.putNull(DownloadTask_Table.status.e());
        }
        String modelContainererror = modelContainer.f("error");
        if (modelContainererror != null) {
            values.put(DownloadTask_Table.error.e(), modelContainererror);
        } else {
            values.putNull(DownloadTask_Table.error.e());
        }
        String modelContainerextraData = modelContainer.f("extraData");
        if (modelContainerextraData != null) {
            values.put(DownloadTask_Table.extraData.e(), modelContainerextraData);
        } else {
            values.putNull(DownloadTask_Table.extraData.e());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, b_2<DownloadTask, ?> modelContainer) {
        // Puts _id in front of the seven insert columns, as in the adapter.
        values.put(DownloadTask_Table._id.e(), modelContainer.d("_id"));
        bindToInsertValues(values, modelContainer);
    }

    /**
     * Positions run from 1 + start to 7 + start, in the same column order as the adapter. With
     * start 0, these fill the seven placeholders of the insert query.
     */
    @Override
    public final void bindToInsertStatement(f statement, b_2<DownloadTask, ?> modelContainer, int start) {
        String modelContainertitle = modelContainer.f("title");
        if (modelContainertitle != null) {
            statement.a(1 + start, modelContainertitle);
        } else {
            statement.a(1 + start);
        }
        String modelContainerdescription = modelContainer.f("description");
        if (modelContainerdescription != null) {
            statement.a(2 + start, modelContainerdescription);
        } else {
            statement.a(2 + start);
        }
        statement.a(3 + start, modelContainer.d("fileSize"));
        statement.a(4 + start, modelContainer.c("progress"));
        String modelContainerstatus = modelContainer.f("status");
        if (modelContainerstatus != null) {
            statement.a(5 + start, modelContainerstatus);
        } else {
            statement.a(5 + start);
        }
        String modelContainererror = modelContainer.f("error");
        if (modelContainererror != null) {
            statement.a(6 + start, modelContainererror);
        } else {
            statement.a(6 + start);
        }
        String modelContainerextraData = modelContainer.f("extraData");
        if (modelContainerextraData != null) {
            statement.a(7 + start, modelContainerextraData);
        } else {
            statement.a(7 + start);
        }
    }

    @Override
    public final void bindToStatement(f statement, b_2<DownloadTask, ?> modelContainer) {
        // _id at position 1, then the other columns from position 2 onward, matching the
        // eight-column compiled query.
        statement.a(1, modelContainer.d("_id"));
        bindToInsertStatement(statement, modelContainer, 1);
    }

    @Override
    public final boolean exists(b_2<DownloadTask, ?> modelContainer, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        // An _id of 0 or less counts as not stored, and no query is run.
        return modelContainer.d("_id") > 0 && new p(k.a(new d[]{})).a(DownloadTask.class).a(getPrimaryConditionClause(modelContainer)).a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(b_2<DownloadTask, ?> modelContainer) {
        e clause = e.i();
        clause.a(DownloadTask_Table._id.b(modelContainer.d("_id")));
        return clause;
    }
    /**
     * Builds a new DownloadTask from the container's values. DownloadStatus.valueOf throws
     * IllegalArgumentException for text that names no constant.
     */
    @Override
    public final DownloadTask toModel(b_2<DownloadTask, ?> modelContainer) {
        DownloadTask model = new DownloadTask();
        model._id = modelContainer.d("_id");
        model.title = modelContainer.f("title");
        model.description = modelContainer.f("description");
        model.fileSize = modelContainer.d("fileSize");
        model.progress = modelContainer.c("progress");
        model.status = modelContainer.f("status") != null ? DownloadStatus.valueOf(modelContainer.f("status")) : null;
        model.error = modelContainer.f("error");
        model.extraData = modelContainer.f("extraData");
        return model;
    }

    /**
     * A column is read only when the cursor has it and it is not NULL. Otherwise its key goes
     * through the other branch, so all eight keys are visited for every row.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, b_2<DownloadTask, ?> modelContainer) {
        {
            final int index_id = cursor.getColumnIndex("_id");
            if (index_id != -1 && !cursor.isNull(index_id)) {
                modelContainer.a("_id", cursor.getLong(index_id));
            } else {
                modelContainer.b("_id");
            }
        }
        {
            final int indextitle = cursor.getColumnIndex("title");
            if (indextitle != -1 && !cursor.isNull(indextitle)) {
                modelContainer.a("title", cursor.getString(indextitle));
            } else {
                modelContainer.b("title");
            }
        }
        {
            final int indexdescription = cursor.getColumnIndex("description");
            if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
                modelContainer.a("description", cursor.getString(indexdescription));
            } else {
                modelContainer.b("description");
            }
        }
        {
            final int indexfileSize = cursor.getColumnIndex("fileSize");
            if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
                modelContainer.a("fileSize", cursor.getLong(indexfileSize));
            } else {
                modelContainer.b("fileSize");
            }
        }
        {
            final int indexprogress = cursor.getColumnIndex("progress");
            if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
                modelContainer.a("progress", cursor.getInt(indexprogress));
            } else {
                modelContainer.b("progress");
            }
        }
        {
            final int indexstatus = cursor.getColumnIndex("status");
            if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
                // The container holds status as a DownloadStatus constant, parsed from its stored
                // name.
                modelContainer.a("status", DownloadStatus.valueOf(cursor.getString(indexstatus)));
            } else {
                modelContainer.b("status");
            }
        }
        {
            final int indexerror = cursor.getColumnIndex("error");
            if (indexerror != -1 && !cursor.isNull(indexerror)) {
                modelContainer.a("error", cursor.getString(indexerror));
            } else {
                modelContainer.b("error");
            }
        }
        {
            final int indexextraData = cursor.getColumnIndex("extraData");
            if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
                modelContainer.a("extraData", cursor.getString(indexextraData));
            } else {
                modelContainer.b("extraData");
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
        foreignKeyContainer.a(DownloadTask_Table._id, model._id);
        return foreignKeyContainer;
    }
}
