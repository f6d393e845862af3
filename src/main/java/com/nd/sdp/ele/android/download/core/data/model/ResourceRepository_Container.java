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

/**
 * Maps the same table through a container that holds values by key, not through ResourceRepository
 * fields. columnMap records the declared type for each key.
 */
public final class ResourceRepository_Container extends c<ResourceRepository> {
  public ResourceRepository_Container(DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    columnMap.put("_id", long.class);
    columnMap.put("name", String.class);
    columnMap.put("uri", String.class);
    columnMap.put("consume", boolean.class);
    columnMap.put("extraData", String.class);
    // This key is the field name downloadTaskContainer, not the column name task. Every lookup
    // below uses this field name.
    columnMap.put("downloadTaskContainer", ForeignKeyContainer.class);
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
  public final void bindToInsertValues(ContentValues values, ModelContainer<ResourceRepository, ?> modelContainer) {
    String modelContainername = modelContainer.getStringValue("name");
    if (modelContainername != null) {
      values.put(ResourceRepository_Table.name.getCursorKey(), modelContainername);
    } else {
      values.putNull(ResourceRepository_Table.name.getCursorKey());
    }
    String modelContaineruri = modelContainer.getStringValue("uri");
    if (modelContaineruri != null) {
      values.put(ResourceRepository_Table.uri.getCursorKey(), modelContaineruri);
    } else {
      values.putNull(ResourceRepository_Table.uri.getCursorKey());
    }
    // Here consume goes in as the container's value as it is. bindToInsertStatement converts the
    // same value to 1 or 0.
    values.put(ResourceRepository_Table.consume.getCursorKey(), modelContainer.getBooleanValue("consume"));
    String modelContainerextraData = modelContainer.getStringValue("extraData");
    if (modelContainerextraData != null) {
      values.put(ResourceRepository_Table.extraData.getCursorKey(), modelContainerextraData);
    } else {
      values.putNull(ResourceRepository_Table.extraData.getCursorKey());
    }
    // If the container holds no DownloadTask reference, the task column gets NULL.
    ModelContainer<DownloadTask, ?> refdownloadTaskContainer = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      values.put(ResourceRepository_Table.task.getCursorKey(), refdownloadTaskContainer.getLongValue("_id"));
    } else {
      values.putNull("`task`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, ModelContainer<ResourceRepository, ?> modelContainer) {
    values.put(ResourceRepository_Table._id.getCursorKey(), modelContainer.getLongValue("_id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, ModelContainer<ResourceRepository, ?> modelContainer, int start) {
    // Positions start+1 to start+5 follow the column order of the insert query: name, uri,
    // consume, extraData, task.
    String modelContainername = modelContainer.getStringValue("name");
    if (modelContainername != null) {
      statement.bindString(start + 1, modelContainername);
    } else {
      statement.bindNull(start + 1);
    }
    String modelContaineruri = modelContainer.getStringValue("uri");
    if (modelContaineruri != null) {
      statement.bindString(start + 2, modelContaineruri);
    } else {
      statement.bindNull(start + 2);
    }
    statement.bindLong(start + 3, modelContainer.getBooleanValue("consume") ? 1L : 0L);
    String modelContainerextraData = modelContainer.getStringValue("extraData");
    if (modelContainerextraData != null) {
      statement.bindString(start + 4, modelContainerextraData);
    } else {
      statement.bindNull(start + 4);
    }
    ModelContainer<DownloadTask, ?> refdownloadTaskContainer = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      statement.bindLong(start + 5, refdownloadTaskContainer.getLongValue("_id"));
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.f statement, b_2<ResourceRepository, ?> modelContainer) {
    // _id takes position 1, and start 1 shifts the other five to 2 to 6, matching the compiled
    // query.
    statement.bindLong(1, modelContainer.getLongValue("_id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<ResourceRepository, ?> modelContainer,
                              com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // As in the adapter, an _id of 0 or less returns false without running the count query.
    return modelContainer.getLongValue("_id") > 0 && new Select(Method.count()).from(ResourceRepository.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<ResourceRepository, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(ResourceRepository_Table._id.eq(modelContainer.getLongValue("_id")));
    return clause;
  }

  /**
   * Builds a new ResourceRepository from the container's values. downloadTaskContainer is assigned
   * only when a DownloadTask reference is present.
   */
  @Override
  public final ResourceRepository toModel(ModelContainer<ResourceRepository, ?> modelContainer) {
    ResourceRepository model = new ResourceRepository();
    model._id = modelContainer.getLongValue("_id");
    model.name = modelContainer.getStringValue("name");
    model.uri = modelContainer.getStringValue("uri");
    model.consume = modelContainer.getBooleanValue("consume");
    model.extraData = modelContainer.getStringValue("extraData");
    ModelContainer<DownloadTask, ?> refdownloadTaskContainer = modelContainer.getInstance(modelContainer.getValue("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      model.downloadTaskContainer = new ForeignKeyContainer<>(refdownloadTaskContainer);
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ModelContainer<ResourceRepository, ?> modelContainer) {
    // Every column, task included, has a separate branch for the case where it is missing or NULL.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("_id", cursor.getLong(index_id));
    } else {
      modelContainer.putDefault("_id");
    }

    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      modelContainer.put("name", cursor.getString(indexname));
    } else {
      modelContainer.putDefault("name");
    }

    int indexuri = cursor.getColumnIndex("uri");
    if (indexuri != -1 && !cursor.isNull(indexuri)) {
      modelContainer.put("uri", cursor.getString(indexuri));
    } else {
      modelContainer.putDefault("uri");
    }

    int indexconsume = cursor.getColumnIndex("consume");
    if (indexconsume != -1 && !cursor.isNull(indexconsume)) {
      // consume is stored as the raw integer read from the column. columnMap lists boolean.class
      // for this key.
      modelContainer.put("consume", cursor.getInt(indexconsume));
    } else {
      modelContainer.putDefault("consume");
    }

    int indexextraData = cursor.getColumnIndex("extraData");
    if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
      modelContainer.put("extraData", cursor.getString(indexextraData));
    } else {
      modelContainer.putDefault("extraData");
    }

    int indextask = cursor.getColumnIndex("task");
    if (indextask != -1 && !cursor.isNull(indextask)) {
      // The reference carries only the task's _id, taken from the task column, and not the rest of
      // the task row.
      ForeignKeyContainer<DownloadTask> refdownloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      refdownloadTaskContainer.put("_id", cursor.getLong(indextask));
      modelContainer.put("downloadTaskContainer", refdownloadTaskContainer);
    } else {
      modelContainer.putDefault("downloadTaskContainer");
    }
  }

  @Override
  public final ForeignKeyContainer<ResourceRepository> toForeignKeyContainer(ResourceRepository model) {
    // The returned container holds only the primary key _id of the model.
    ForeignKeyContainer modelContainer = new ForeignKeyContainer<>(ResourceRepository.class);
    modelContainer.put(ResourceRepository_Table._id, model._id);
    return modelContainer;
  }
}
