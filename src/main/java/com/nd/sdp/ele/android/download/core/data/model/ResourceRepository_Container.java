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

/**
 * Maps the same table through a container that holds values by key, not through ResourceRepository
 * fields. columnMap records the declared type for each key.
 */
public final class ResourceRepository_Container extends c<ResourceRepository> {
  public ResourceRepository_Container(g holder,
      com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
  public final void bindToInsertValues(ContentValues values, b_2<ResourceRepository, ?> modelContainer) {
    String modelContainername = modelContainer.f("name");
    if (modelContainername != null) {
      values.put(ResourceRepository_Table.name.e(), modelContainername);
    } else {
      values.putNull(ResourceRepository_Table.name.e());
    }
    String modelContaineruri = modelContainer.f("uri");
    if (modelContaineruri != null) {
      values.put(ResourceRepository_Table.uri.e(), modelContaineruri);
    } else {
      values.putNull(ResourceRepository_Table.uri.e());
    }
    // Here consume goes in as the container's value as it is. bindToInsertStatement converts the
    // same value to 1 or 0.
    values.put(ResourceRepository_Table.consume.e(), modelContainer.e("consume"));
    String modelContainerextraData = modelContainer.f("extraData");
    if (modelContainerextraData != null) {
      values.put(ResourceRepository_Table.extraData.e(), modelContainerextraData);
    } else {
      values.putNull(ResourceRepository_Table.extraData.e());
    }
    // If the container holds no DownloadTask reference, the task column gets NULL.
    b_2<DownloadTask, ?> refdownloadTaskContainer = modelContainer.a(modelContainer.a("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      values.put(ResourceRepository_Table.task.e(), refdownloadTaskContainer.d("_id"));
    } else {
      values.putNull("`task`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, b_2<ResourceRepository, ?> modelContainer) {
    values.put(ResourceRepository_Table._id.e(), modelContainer.d("_id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.f statement, b_2<ResourceRepository, ?> modelContainer, int start) {
    // Positions start+1 to start+5 follow the column order of the insert query: name, uri,
    // consume, extraData, task.
    String modelContainername = modelContainer.f("name");
    if (modelContainername != null) {
      statement.a(start + 1, modelContainername);
    } else {
      statement.a(start + 1);
    }
    String modelContaineruri = modelContainer.f("uri");
    if (modelContaineruri != null) {
      statement.a(start + 2, modelContaineruri);
    } else {
      statement.a(start + 2);
    }
    statement.a(start + 3, modelContainer.e("consume") ? 1L : 0L);
    String modelContainerextraData = modelContainer.f("extraData");
    if (modelContainerextraData != null) {
      statement.a(start + 4, modelContainerextraData);
    } else {
      statement.a(start + 4);
    }
    b_2<DownloadTask, ?> refdownloadTaskContainer = modelContainer.a(modelContainer.a("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      statement.a(start + 5, refdownloadTaskContainer.d("_id"));
    } else {
      statement.a(start + 5);
    }
  }

  @Override
  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.f statement, b_2<ResourceRepository, ?> modelContainer) {
    // _id takes position 1, and start 1 shifts the other five to 2 to 6, matching the compiled
    // query.
    statement.a(1, modelContainer.d("_id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(b_2<ResourceRepository, ?> modelContainer,
                              com.raizlabs.android.dbflow.structure.database.g wrapper) {
    // As in the adapter, an _id of 0 or less returns false without running the count query.
    return modelContainer.d("_id") > 0 && new p(k.a()).a(ResourceRepository.class).a(getPrimaryConditionClause(modelContainer)).a(wrapper) > 0;
  }

  @Override
  public final e getPrimaryConditionClause(b_2<ResourceRepository, ?> modelContainer) {
    e clause = e.i();
    clause.a(ResourceRepository_Table._id.b(modelContainer.d("_id")));
    return clause;
  }

  /**
   * Builds a new ResourceRepository from the container's values. downloadTaskContainer is assigned
   * only when a DownloadTask reference is present.
   */
  @Override
  public final ResourceRepository toModel(b_2<ResourceRepository, ?> modelContainer) {
    ResourceRepository model = new ResourceRepository();
    model._id = modelContainer.d("_id");
    model.name = modelContainer.f("name");
    model.uri = modelContainer.f("uri");
    model.consume = modelContainer.e("consume");
    model.extraData = modelContainer.f("extraData");
    b_2<DownloadTask, ?> refdownloadTaskContainer = modelContainer.a(modelContainer.a("downloadTaskContainer"), DownloadTask.class);
    if (refdownloadTaskContainer != null) {
      model.downloadTaskContainer = new ForeignKeyContainer<>(refdownloadTaskContainer);
    }
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, b_2<ResourceRepository, ?> modelContainer) {
    // Every column, task included, has a separate branch for the case where it is missing or NULL.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.a("_id", cursor.getLong(index_id));
    } else {
      modelContainer.b("_id");
    }

    int indexname = cursor.getColumnIndex("name");
    if (indexname != -1 && !cursor.isNull(indexname)) {
      modelContainer.a("name", cursor.getString(indexname));
    } else {
      modelContainer.b("name");
    }

    int indexuri = cursor.getColumnIndex("uri");
    if (indexuri != -1 && !cursor.isNull(indexuri)) {
      modelContainer.a("uri", cursor.getString(indexuri));
    } else {
      modelContainer.b("uri");
    }

    int indexconsume = cursor.getColumnIndex("consume");
    if (indexconsume != -1 && !cursor.isNull(indexconsume)) {
      // consume is stored as the raw integer read from the column. columnMap lists boolean.class
      // for this key.
      modelContainer.a("consume", cursor.getInt(indexconsume));
    } else {
      modelContainer.b("consume");
    }

    int indexextraData = cursor.getColumnIndex("extraData");
    if (indexextraData != -1 && !cursor.isNull(indexextraData)) {
      modelContainer.a("extraData", cursor.getString(indexextraData));
    } else {
      modelContainer.b("extraData");
    }

    int indextask = cursor.getColumnIndex("task");
    if (indextask != -1 && !cursor.isNull(indextask)) {
      // The reference carries only the task's _id, taken from the task column, and not the rest of
      // the task row.
      ForeignKeyContainer<DownloadTask> refdownloadTaskContainer = new ForeignKeyContainer<>(DownloadTask.class);
      refdownloadTaskContainer.a("_id", cursor.getLong(indextask));
      modelContainer.a("downloadTaskContainer", refdownloadTaskContainer);
    } else {
      modelContainer.b("downloadTaskContainer");
    }
  }

  @Override
  public final ForeignKeyContainer<ResourceRepository> toForeignKeyContainer(ResourceRepository model) {
    // The returned container holds only the primary key _id of the model.
    ForeignKeyContainer modelContainer = new ForeignKeyContainer<>(ResourceRepository.class);
    modelContainer.a(ResourceRepository_Table._id, model._id);
    return modelContainer;
  }
}
