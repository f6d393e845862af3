/*
 * Maps DownloadTask objects to and from rows of the `DownloadTask` SQLite table for DBFlow's
 * ModelAdapter. Writes take one of two routes: into ContentValues keyed by DownloadTask_Table
 * cursor keys, or into positional parameters of a prepared statement whose SQL comes from
 * getInsertStatementQuery or getCompiledStatementQuery. Reads go through loadFromCursor. Both
 * write routes keep one fixed column order (title, description, fileSize, progress, status, error,
 * extraData), and only the full-row variants put _id in front. The status enum is stored as its
 * name() text and turned back into the enum with DownloadStatus.valueOf.
 */
package com.nd.sdp.ele.android.download.core.data.model;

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
 * Row identity is the auto-increment _id, and exists treats a value of 0 or less as a row not yet
 * stored.
 */
public final class DownloadTask_Adapter extends ModelAdapter<DownloadTask> {


    public DownloadTask_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDef, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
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
    public final void updateAutoIncrement(DownloadTask model, Number id) {
        model._id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(DownloadTask model) {
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return DownloadTask_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DownloadTask model) {
        if (model.title != null) {
            values.put(DownloadTask_Table.title.getCursorKey(), model.title);
        } else {
            values.putNull(DownloadTask_Table.title.getCursorKey());
        }
        if (model.description != null) {
            values.put(DownloadTask_Table.description.getCursorKey(), model.description);
        } else {
            values.putNull(DownloadTask_Table.description.getCursorKey());
        }
        // fileSize and progress are put with no null check, unlike the text columns.
        values.put(DownloadTask_Table.fileSize.getCursorKey(), model.fileSize);
        values.put(DownloadTask_Table.progress.getCursorKey(), model.progress);
        // The enum is reduced to its constant name; a null status becomes SQL NULL rather than a
        // missing key.
        String refstatus = null;
        if (model.status != null) {
            refstatus = model.status.name();
        }
        if (refstatus != null) {
            values.put(DownloadTask_Table.status.getCursorKey(), refstatus);
        }  else {
            values.putNull(DownloadTask_Table.status.getCursorKey());
        }
        if (model.error != null) {
            values.put(DownloadTask_Table.error.getCursorKey(), model.error);
        } else {
            values.putNull(DownloadTask_Table.error.getCursorKey());
        }
        if (model.extraData != null) {
            values.put(DownloadTask_Table.extraData.getCursorKey(), model.extraData);
        } else {
            values.putNull(DownloadTask_Table.extraData.getCursorKey());
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, DownloadTask model) {
        // Puts _id first, then the same seven columns as bindToInsertValues, giving a full row
        // that carries its key.
        values.put(DownloadTask_Table._id.getCursorKey(), model._id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadTask model, int start) {
        if (model.title != null) {
            statement.bindString(1 + start, model.title);
        } else {
            statement.bindNull(1 + start);
        }
        if (model.description != null) {
            statement.bindString(2 + start, model.description);
        } else {
            statement.bindNull(2 + start);
        }
        statement.bindLong(3 + start, model.fileSize);
        statement.bindLong(4 + start, model.progress);
        String refstatus = null;
        if (model.status != null) {
            refstatus = model.status.name();
        }
        if (refstatus != null) {
            statement.bindString(5 + start, refstatus);
        }  else {
            statement.bindNull(5 + start);
        }
        if (model.error != null) {
            statement.bindString(6 + start, model.error);
        } else {
            statement.bindNull(6 + start);
        }
        if (model.extraData != null) {
            statement.bindString(7 + start, model.extraData);
        } else {
            statement.bindNull(7 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, DownloadTask model) {
        // _id takes parameter 1, and passing start 1 moves the other seven to positions 2 through
        // 8, matching the eight placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model._id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // _id is omitted so AUTOINCREMENT picks it; the seven placeholders follow the order of
        // bindToInsertStatement with start 0.
        return "INSERT INTO `DownloadTask`(`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadTask`(`_id`,`title`,`description`,`fileSize`,`progress`,`status`,`error`,`extraData`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadTask`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`description` TEXT,`fileSize` INTEGER,`progress` INTEGER,`status` null,`error` TEXT,`extraData` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, DownloadTask model) {
        {
            final int index_id = cursor.getColumnIndex("_id");
            if (index_id != -1 && !cursor.isNull(index_id)) {
                model._id = cursor.getLong(index_id);
            } else {
                model._id = 0;
            }
        }
        {
            final int indextitle = cursor.getColumnIndex("title");
            if (indextitle != -1 && !cursor.isNull(indextitle)) {
                model.title = cursor.getString(indextitle);
            } else {
                model.title = null;
            }
        }
        {
            final int indexdescription = cursor.getColumnIndex("description");
            if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
                model.description = cursor.getString(indexdescription);
            } else {
                model.description = null;
            }
        }
        {
            final int indexfileSize = cursor.getColumnIndex("fileSize");
            if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
                model.fileSize = cursor.getLong(indexfileSize);
            } else {
                model.fileSize = 0;
            }
        }
        {
            final int indexprogress = cursor.getColumnIndex("progress");
            if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
                model.progress = cursor.getInt(indexprogress);
            } else {
                model.progress = 0;
            }
        }
        {
            final int indexstatus = cursor.getColumnIndex("status");
            if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
                // valueOf throws IllegalArgumentException when the stored text names no
                // DownloadStatus constant, so renaming a constant stops rows written under the old
                // name from loading.
                model.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
            } else {
                model.status = null;
            }
        }
        {
            final int indexerror = cursor.getColumnIndex("error");
            if (indexerror != -1 && !cursor.isNull(indexerror)) {
                model.error = cursor.getString(indexerror);
            } else {
                model.error = null;
            }
        }
        {
            final int indexextraData = cursor.getColumnIndex("extraData");
            if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
                model.extraData = cursor.getString(indexextraData);
            } else {
                model.extraData = null;
            }
        }
    }

    @Override
    public final boolean exists(DownloadTask model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Returns false for an _id of 0 or less without querying, so a task that was never
        // inserted costs no database call. Otherwise it counts the rows matching
        // getPrimaryConditionClause.
        return model._id > 0 && new Select(Method.count(new IProperty[]{})).from(DownloadTask.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(DownloadTask model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadTask_Table._id.eq(model._id));
        return clause;
    }
    @Override
    public final void delete(DownloadTask model) {
        // Each object returned by getRepositories, and then each returned by getResources, is
        // deleted one at a time. The matching fields resourceRepositories and downloadResources
        // are set to null after each loop, and the task row itself is removed last, by
        // super.delete.
        if (model.getRepositories() != null) {
            for(com.raizlabs.android.dbflow.structure.Model value : model.getRepositories()) { value.delete(); }
        } model.resourceRepositories = null;
        if (model.getResources() != null) {
            {  for(com.raizlabs.android.dbflow.structure.Model value : model.getResources()) { value.delete(); } } } model.downloadResources = null;
        super.delete(model);
    }
    @Override
    public final void save(DownloadTask model) {
        super.save(model);
    }

    @Override
    public final void insert(DownloadTask model) {
        super.insert(model);
    }

    @Override
    public final void update(DownloadTask model) {
        super.update(model);
    }
    @Override
    public final DownloadTask newInstance() {
        return new DownloadTask();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to DownloadTask_Table.getProperty, which accepts a name with or without
        // backquotes and throws IllegalArgumentException for any other column.
        return DownloadTask_Table.getProperty(columnName);
    }
}
