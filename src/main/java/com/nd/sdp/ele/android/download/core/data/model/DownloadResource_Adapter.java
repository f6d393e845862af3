/*
 * Maps DownloadResource objects to and from the DownloadResource table. Writes bind the model's
 * fields either into ContentValues or into numbered statement slots, and reads rebuild a model
 * from a cursor column by column. The slot order in the bind methods must match the column lists
 * in the two INSERT strings: the plain insert omits _id, and the compiled form puts _id first and
 * shifts every other slot by one. Foreign keys are stored as the _id of the referenced
 * ResourceRepository or DownloadTask row, held in ForeignKeyContainer objects on the model.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class DownloadResource_Adapter extends ModelAdapter<DownloadResource> {
    
    public DownloadResource_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDatabase,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    
    public final Class<DownloadResource> getModelClass() {
        return DownloadResource.class;
    }
    
    public final String getTableName() {
        return "`DownloadResource`";
    }
    
    /**
     * Writes the given id into the model's _id, which getPrimaryConditionClause and exists read
     * afterwards.
     */
    public final void updateAutoIncrement(DownloadResource model, Number id) {
        model._id = id.longValue();
    }
    
    public final Number getAutoIncrementingId(DownloadResource model) {
        return model._id;
    }
    
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }
    
    public final IProperty[] getAllColumnProperties() {
        return DownloadResource_Table.getAllColumnProperties();
    }
    
    /**
     * Writes every column except _id. Null reference fields get an explicit putNull rather than
     * being left out; in an Android ContentValues update, that clears the column instead of
     * keeping its old value.
     */
    public final void bindToInsertValues(ContentValues contentValues, DownloadResource model) {
        if (model.uri != null) {
            contentValues.put(DownloadResource_Table.uri.getCursorKey(), model.uri);
        } else {
            contentValues.putNull(DownloadResource_Table.uri.getCursorKey());
        }
        if (model.localPath != null) {
            contentValues.put(DownloadResource_Table.localPath.getCursorKey(), model.localPath);
        } else {
            contentValues.putNull(DownloadResource_Table.localPath.getCursorKey());
        }
        if (model.title != null) {
            contentValues.put(DownloadResource_Table.title.getCursorKey(), model.title);
        } else {
            contentValues.putNull(DownloadResource_Table.title.getCursorKey());
        }
        // fileSize and progress are primitives, so they are always written and have no null
        // branch.
        contentValues.put(DownloadResource_Table.fileSize.getCursorKey(), model.fileSize);
        
        if (model.contentType != null) {
            contentValues.put(DownloadResource_Table.contentType.getCursorKey(), model.contentType);
        } else {
            contentValues.putNull(DownloadResource_Table.contentType.getCursorKey());
        }
        contentValues.put(DownloadResource_Table.progress.getCursorKey(), model.progress);
        
        // The enum is stored as its constant name; loadFromCursor reverses this with valueOf, so
        // renaming a DownloadStatus constant makes stored rows unreadable.
        final String refstatus;
        if (model.status != null) {
            refstatus = model.status.name();
        } else {
            refstatus = null;
        }
        
        if (refstatus != null) {
            contentValues.put(DownloadResource_Table.status.getCursorKey(), refstatus);
        } else {
            contentValues.putNull(DownloadResource_Table.status.getCursorKey());
        }
        
        if (model.extraData != null) {
            contentValues.put(DownloadResource_Table.extraData.getCursorKey(), model.extraData);
        } else {
            contentValues.putNull(DownloadResource_Table.extraData.getCursorKey());
        }
        
        if (model.md5 != null) {
            contentValues.put(DownloadResource_Table.md5.getCursorKey(), model.md5);
        } else {
            contentValues.putNull(DownloadResource_Table.md5.getCursorKey());
        }
        
        // Stores only the referenced repository's _id, read from the container.
        if (model.repositoryContainer != null) {
            contentValues.put(DownloadResource_Table.repository.getCursorKey(), model.repositoryContainer.getLongValue("_id"));
        } else {
            contentValues.putNull("`repository`");
        }
        
        if (model.downloadTaskContainer != null) {
            contentValues.put(DownloadResource_Table.task.getCursorKey(), model.downloadTaskContainer.getLongValue("_id"));
        } else {
            contentValues.putNull("`task`");
        }
    }
    
    /**
     * Same as bindToInsertValues with _id added, so the primary key is included.
     */
    public final void bindToContentValues(ContentValues contentValues, DownloadResource model) {
        contentValues.put(DownloadResource_Table._id.getCursorKey(), model._id);
        this.bindToInsertValues(contentValues, model);
    }
    
    /**
     * Slots run from start+1 to start+11 in the column order of getInsertStatementQuery. With
     * start 0, uri goes to slot 1, md5 to slot 9 and task to slot 11.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, DownloadResource model, int start) {
        if (model.uri != null) {
            statement.bindString(start + 1, model.uri);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.localPath != null) {
            statement.bindString(start + 2, model.localPath);
        } else {
            statement.bindNull(start + 2);
        }
        if (model.title != null) {
            statement.bindString(start + 3, model.title);
        } else {
            statement.bindNull(start + 3);
        }
        statement.bindLong(start + 4, model.fileSize);
        
        if (model.contentType != null) {
            statement.bindString(start + 5, model.contentType);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.progress);
        
        final String refstatus;
        if (model.status != null) {
            refstatus = model.status.name();
        } else {
            refstatus = null;
        }
        
        if (refstatus != null) {
            statement.bindString(start + 7, refstatus);
        } else {
            statement.bindNull(start + 7);
        }
        
        if (model.extraData != null) {
            statement.bindString(start + 8, model.extraData);
        } else {
            statement.bindNull(start + 8);
        }
        
        if (model.md5 != null) {
            statement.bindString(start + 9, model.md5);
        } else {
            statement.bindNull(start + 9);
        }
        
        if (model.repositoryContainer != null) {
            statement.bindLong(start + 10, model.repositoryContainer.getLongValue("_id"));
        } else {
            statement.bindNull(start + 10);
        }
        
        if (model.downloadTaskContainer != null) {
            statement.bindLong(start + 11, model.downloadTaskContainer.getLongValue("_id"));
        } else {
            statement.bindNull(start + 11);
        }
    }
    
    /**
     * Binds _id to slot 1 and passes start 1, so uri lands in slot 2 and task in slot 12, matching
     * the twelve placeholders of getCompiledStatementQuery.
     */
    public final void bindToStatement(DatabaseStatement statement, DownloadResource model) {
        statement.bindLong(1, model._id);
        bindToInsertStatement(statement, model, 1);
    }
    
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DownloadResource`(`uri`,`localPath`,`title`,`fileSize`,`contentType`,`progress`,`status`,`extraData`,`md5`,`repository`,`task`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadResource`(`_id`,`uri`,`localPath`,`title`,`fileSize`,`contentType`,`progress`,`status`,`extraData`,`md5`,`repository`,`task`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    /**
     * Both foreign keys declare ON DELETE CASCADE, so when SQLite foreign key enforcement is on,
     * deleting a repository or task row also removes its resource rows. The referenced table names
     * are taken from FlowManager each time this string is built.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadResource`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`uri` TEXT,`localPath` TEXT,`title` TEXT,`fileSize` INTEGER,`contentType` TEXT,`progress` INTEGER,`status` " + "null,`extraData` TEXT,`md5` TEXT,`repository` INTEGER," + "`task` INTEGER, FOREIGN KEY(`repository`)" + " REFERENCES " + FlowManager.getTableName(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`task`) REFERENCES " + FlowManager.getTableName(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
    }
    
    /**
     * Each column is found by name. A column that is absent from the cursor (index -1) or NULL
     * gives 0 or null, so a query that selects only _id yields a model with uri null and fileSize
     * 0.
     */
    public final void loadFromCursor(Cursor cursor, DownloadResource model) {
        final int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model._id = cursor.getLong(index_id);
        } else {
            model._id = 0;
        }
        
        final int indexuri = cursor.getColumnIndex("uri");
        if (indexuri != -1 && !cursor.isNull(indexuri)) {
            model.uri = cursor.getString(indexuri);
        } else {
            model.uri = null;
        }
        
        final int indexlocalPath = cursor.getColumnIndex("localPath");
        if (indexlocalPath != -1 && !cursor.isNull(indexlocalPath)) {
            model.localPath = cursor.getString(indexlocalPath);
        } else {
            model.localPath = null;
        }
        
        final int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.title = cursor.getString(indextitle);
        } else {
            model.title = null;
        }
        
        final int indexfileSize = cursor.getColumnIndex("fileSize");
        if (indexfileSize != -1 && !cursor.isNull(indexfileSize)) {
            model.fileSize = cursor.getLong(indexfileSize);
        } else {
            model.fileSize = 0;
        }
        
        final int indexcontentType = cursor.getColumnIndex("contentType");
        if (indexcontentType != -1 && !cursor.isNull(indexcontentType)) {
            model.contentType = cursor.getString(indexcontentType);
        } else {
            model.contentType = null;
        }
        
        final int indexprogress = cursor.getColumnIndex("progress");
        if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
            model.progress = cursor.getInt(indexprogress);
        } else {
            model.progress = 0;
        }
        
        final int indexstatus = cursor.getColumnIndex("status");
        if (indexstatus != -1 && !cursor.isNull(indexstatus)) {
            // valueOf throws IllegalArgumentException when the stored text is not the name of a
            // DownloadStatus constant.
            model.status = DownloadStatus.valueOf(cursor.getString(indexstatus));
        } else {
            model.status = null;
        }
        
        final int indexextraData = cursor.getColumnIndex("extraData");
        if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
            model.extraData = cursor.getString(indexextraData);
        } else {
            model.extraData = null;
        }
        
        final int indexmd5 = cursor.getColumnIndex("md5");
        if (indexmd5 != -1 && !cursor.isNull(indexmd5)) {
            model.md5 = cursor.getString(indexmd5);
        } else {
            model.md5 = null;
        }
        
        // Unlike the other fields, the foreign key fields have no else branch: when the column is
        // absent or NULL, a container already on a reused model stays in place.
        final int indexrepository = cursor.getColumnIndex("repository");
        if (indexrepository != -1 && !cursor.isNull(indexrepository)) {
            final ForeignKeyContainer<com.nd.sdp.ele.android.download.core.data.model.ResourceRepository> refrepositoryContainer;
            refrepositoryContainer = new ForeignKeyContainer<>(com.nd.sdp.ele.android.download.core.data.model.ResourceRepository.class);
            // The container holds only the referenced _id, not the rest of that row.
            refrepositoryContainer.put("_id", cursor.getLong(indexrepository));
            model.repositoryContainer = refrepositoryContainer;
        }
        
        final int indextask = cursor.getColumnIndex("task");
        if (indextask != -1 && !cursor.isNull(indextask)) {
            final ForeignKeyContainer<com.nd.sdp.ele.android.download.core.data.model.DownloadTask> refdownloadTaskContainer;
            refdownloadTaskContainer = new ForeignKeyContainer<>(com.nd.sdp.ele.android.download.core.data.model.DownloadTask.class);
            refdownloadTaskContainer.put("_id", cursor.getLong(indextask));
            model.downloadTaskContainer = refdownloadTaskContainer;
        }
    }
    
    /**
     * An _id of 0 or less returns false without running the count, so a new model with _id 0 is
     * treated as not stored.
     */
    public final boolean exists(DownloadResource model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return model._id > 0 && new Select(Method.count(new IProperty[0])).from(DownloadResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }
    
    /**
     * The row is identified by _id equality alone.
     */
    public final ConditionGroup getPrimaryConditionClause(DownloadResource model) {
        final ConditionGroup clause = ConditionGroup.clause();
        clause.and(DownloadResource_Table._id.eq(model._id));
        return clause;
    }
    
    public final DownloadResource newInstance() {
        return new DownloadResource();
    }
    
    public final BaseProperty getProperty(String columnName) {
        return DownloadResource_Table.getProperty(columnName);
    }
}
