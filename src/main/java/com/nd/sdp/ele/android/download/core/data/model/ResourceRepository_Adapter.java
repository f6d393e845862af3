/*
 * Maps ResourceRepository objects to and from rows of the `ResourceRepository` SQLite table for
 * DBFlow's ModelAdapter. Writes go either into ContentValues or into a prepared statement whose
 * parameter order follows getInsertStatementQuery or getCompiledStatementQuery. Reads copy cursor
 * columns back into the model's fields. `_id` is the autoincrement key: the insert forms leave it
 * out, while the full forms put it first. The DownloadTask link is stored as the `task` column
 * holding that task's `_id`. Deleting a repository first deletes the models returned by
 * getResource.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ResourceRepository_Adapter extends ModelAdapter<ResourceRepository> {
  public ResourceRepository_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ResourceRepository> getModelClass() {
    return ResourceRepository.class;
  }

  @Override
  public final String getTableName() {
    return "`ResourceRepository`";
  }

  @Override
  public final void updateAutoIncrement(ResourceRepository model, Number id) {
    // Writes the row id produced by an insert back onto the model, so that later exists, update
    // and getPrimaryConditionClause calls target that row.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(ResourceRepository model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ResourceRepository_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ResourceRepository model) {
    if (model.name != null) {
      values.put(ResourceRepository_Table.name.getCursorKey(), model.name);
    } else {
      values.putNull(ResourceRepository_Table.name.getCursorKey());
    }

    if (model.uri != null) {
      values.put(ResourceRepository_Table.uri.getCursorKey(), model.uri);
    } else {
      values.putNull(ResourceRepository_Table.uri.getCursorKey());
    }

    // consume is stored as the integer 1 or 0; loadFromCursor reads the value back as true only
    // when it equals exactly 1.
    values.put(ResourceRepository_Table.consume.getCursorKey(), model.consume ? 1 : 0);
    if (model.extraData != null) {
      values.put(ResourceRepository_Table.extraData.getCursorKey(), model.extraData);
    } else {
      values.putNull(ResourceRepository_Table.extraData.getCursorKey());
    }

    // Only the `_id` key held in the container goes into the task column, so the DownloadTask row
    // is not read or saved here; a null container writes NULL.
    if (model.downloadTaskContainer != null) {
      values.put(ResourceRepository_Table.task.getCursorKey(), model.downloadTaskContainer.getLongValue("_id"));
    } else {
      values.putNull("`task`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ResourceRepository model) {
    // Puts `_id` ahead of the five insert columns, so the values cover every column of the table.
    values.put(ResourceRepository_Table._id.getCursorKey(), model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ResourceRepository model, int start) {
    // Positions start+1 to start+5 follow the column order of both INSERT queries. With start 0
    // (insert query) name is parameter 1 and task is 5; bindToStatement passes 1, so `_id` takes 1
    // and name moves to 2.
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }

    if (model.uri != null) {
      statement.bindString(start + 2, model.uri);
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindLong(start + 3, model.consume ? 1L : 0L);
    if (model.extraData != null) {
      statement.bindString(start + 4, model.extraData);
    } else {
      statement.bindNull(start + 4);
    }

    if (model.downloadTaskContainer != null) {
      statement.bindLong(start + 5, model.downloadTaskContainer.getLongValue("_id"));
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ResourceRepository model) {
    // `_id` takes parameter 1 of the compiled query, and the offset of 1 shifts the remaining five
    // fields to positions 2 to 6.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ResourceRepository`(`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ResourceRepository`(`_id`,`name`,`uri`,`consume`,`extraData`,`task`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The task column references DownloadTask's `_id` with ON DELETE CASCADE, so when SQLite
    // enforces foreign keys, deleting a DownloadTask row also removes its repository rows.
    return "CREATE TABLE IF NOT EXISTS `ResourceRepository`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`uri` TEXT,`consume` INTEGER,`extraData` TEXT,`task` INTEGER, FOREIGN KEY(`task`) REFERENCES " + FlowManager.getTableName(DownloadTask.class) + "(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ResourceRepository model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example with a narrower
    // projection; a missing or NULL column resets the field to 0, null or false.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model._id = cursor.getLong(index_id);
    } else {
      model._id = 0;
    }

    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      model.name = cursor.getString(indexname);
    } else {
      model.name = null;
    }

    int indexuri = cursor.getColumnIndex("uri");
    if (indexuri != -1 && !cursor.isNull(indexuri)) {
      model.uri = cursor.getString(indexuri);
    } else {
      model.uri = null;
    }

    int indexconsume = cursor.getColumnIndex("consume");
    if (indexconsume != -1 && !cursor.isNull(indexconsume)) {
      model.consume = cursor.getInt(indexconsume) == 1;
    } else {
      model.consume = false;
    }

    int indexextraData = cursor.getColumnIndex("extraData");
    if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
      model.extraData = cursor.getString(indexextraData);
    } else {
      model.extraData = null;
    }

    // Unlike the other fields, a missing or NULL task column leaves downloadTaskContainer as it
    // was before this call.
    int indextask = cursor.getColumnIndex("task");
    if (indextask != -1 && !cursor.isNull(indextask)) {
      // The container holds only the foreign key value; no DownloadTask query runs here.
      model.downloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      model.downloadTaskContainer.put("_id", cursor.getLong(indextask));
    }
  }

  @Override
  public final boolean exists(ResourceRepository model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // An `_id` of 0 or less means the model was never inserted, so the check returns false without
    // running the COUNT query.
    return model._id > 0 && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ResourceRepository model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ResourceRepository_Table._id.eq(model._id));
    return clause;
  }

  @Override
  public final void delete(ResourceRepository model) {
    // Each child model is deleted before the parent row, and downloadResources is set to null
    // before the row itself is removed.
    if (model.getResource() != null) {
      for (com.raizlabs.android.dbflow.structure.Model value : model.getResource()) {
        value.delete();
      }
    }
    model.downloadResources = null;
    super.delete(model);
  }

  @Override
  public final void save(ResourceRepository model) {
    super.save(model);
  }

  @Override
  public final void insert(ResourceRepository model) {
    super.insert(model);
  }

  @Override
  public final void update(ResourceRepository model) {
    super.update(model);
  }

  @Override
  public final ResourceRepository newInstance() {
    return new ResourceRepository();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Unknown column names throw IllegalArgumentException from the table lookup.
    return ResourceRepository_Table.getProperty(name);
  }
}
