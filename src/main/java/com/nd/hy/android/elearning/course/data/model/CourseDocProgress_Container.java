/*
 * Maps CourseDocProgress rows of the `course_doc_progress` table to and from a ModelContainer, a
 * keyed value holder. The container's keys are the model's field names ("docId", "id", "courseId",
 * "userId", "progressData"), while the SQL side uses column names. Write paths read each key, turn
 * the ProgressData value into a String with the shared converter, and put it into ContentValues or
 * bind it to a statement. loadFromCursor runs the other way, and toModel copies the container into
 * a new CourseDocProgress. Rows are identified by `_id` alone in every key lookup, existence check
 * and foreign-key container.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public final class CourseDocProgress_Container extends ModelContainerAdapter<CourseDocProgress> {

  /**
   * Shared by the write paths (getDBValue, ProgressData to String) and loadFromCursor
   * (getModelValue, String back to ProgressData), so both directions use one text form of the
   * progress_data column.
   */
  private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

  public CourseDocProgress_Container(DatabaseHolder holderDefinition,
      com.raizlabs.android.dbflow.config.DatabaseDefinition associatedDatabase) {
    super(associatedDatabase);
    // columnMap records each column name with the Java type its value has in the container; `_id`
    // is a primitive long, and progress_data is registered as ProgressData rather than the String
    // stored in the database.
    columnMap.put("doc_id", String.class);
    columnMap.put("_id", long.class);
    columnMap.put("course_id", String.class);
    columnMap.put("user_id", String.class);
    columnMap.put("progress_data", ProgressData.class);
  }

  @Override
  public final Class<CourseDocProgress> getModelClass() {
    return CourseDocProgress.class;
  }

  @Override
  public final String getTableName() {
    return "`course_doc_progress`";
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // `_id` is left out of the insert values; bindToContentValues adds it before delegating here.
    // A null field is written as an explicit SQL NULL rather than skipped, so each of the four
    // keys is always present in values.
    java.lang.String docId = modelContainer.getStringValue("docId");
    if (docId != null) {
      values.put(CourseDocProgress_Table.doc_id.getCursorKey(), docId);
    } else {
      values.putNull(CourseDocProgress_Table.doc_id.getCursorKey());
    }

    java.lang.String courseId = modelContainer.getStringValue("courseId");
    if (courseId != null) {
      values.put(CourseDocProgress_Table.course_id.getCursorKey(), courseId);
    } else {
      values.putNull(CourseDocProgress_Table.course_id.getCursorKey());
    }

    java.lang.String userId = modelContainer.getStringValue("userId");
    if (userId != null) {
      values.put(CourseDocProgress_Table.user_id.getCursorKey(), userId);
    } else {
      values.putNull(CourseDocProgress_Table.user_id.getCursorKey());
    }

    // The cast expects the container to hold a ProgressData or null under "progressData"; if
    // getDBValue returns null, the column is stored as NULL.
    java.lang.String refprogressData = typeConverterListConverter.getDBValue((com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.getValue("progressData"));
    if (refprogressData != null) {
      values.put(CourseDocProgress_Table.progress_data.getCursorKey(), refprogressData);
    } else {
      values.putNull(CourseDocProgress_Table.progress_data.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // `_id` goes in first and the four insert columns follow, so these content values carry all
    // five columns.
    values.put(CourseDocProgress_Table._id.getCursorKey(), modelContainer.getLongValue("id"));
    bindToInsertValues(values, modelContainer);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ModelContainer<CourseDocProgress, ?> modelContainer, int start) {
    // Positions are offsets from start: docId at start+1, courseId at start+2, userId at start+3,
    // progressData at start+4, and they must follow the placeholder order of the statement being
    // bound.
    java.lang.String docId = modelContainer.getStringValue("docId");
    if (docId != null) {
      statement.bindString(1 + start, docId);
    } else {
      statement.bindNull(1 + start);
    }

    java.lang.String courseId = modelContainer.getStringValue("courseId");
    if (courseId != null) {
      statement.bindString(2 + start, courseId);
    } else {
      statement.bindNull(2 + start);
    }

    java.lang.String userId = modelContainer.getStringValue("userId");
    if (userId != null) {
      statement.bindString(3 + start, userId);
    } else {
      statement.bindNull(3 + start);
    }

    java.lang.String refprogressData = typeConverterListConverter.getDBValue((com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.getValue("progressData"));
    if (refprogressData != null) {
      statement.bindString(4 + start, refprogressData);
    } else {
      statement.bindNull(4 + start);
    }

  }

  public final void bindToStatement(DatabaseStatement statement,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    // `_id` takes position 1 and the insert columns shift by start = 1, giving docId 2, courseId
    // 3, userId 4 and progressData 5.
    statement.bindLong(1, modelContainer.getLongValue("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  @Override
  public final boolean exists(ModelContainer<CourseDocProgress, ?> modelContainer,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without any query; otherwise a COUNT over rows matching
    // `_id` decides, e.g. id 7 exists only if a row with `_id` = 7 is counted.
    return modelContainer.getLongValue("id") > 0 && new Select(Method.count(new IProperty[0])).from(CourseDocProgress.class).where(getPrimaryConditionClause(modelContainer)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseDocProgress, ?> modelContainer) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only `_id` is compared, so two containers with the same id address the same row whatever
    // their other fields hold.
    clause.and(CourseDocProgress_Table._id.eq(modelContainer.getLongValue("id")));
    return clause;
  }

  /**
   * progressData is read from the container as the ProgressData value it already holds.
   */
  @Override
  public final CourseDocProgress toModel(ModelContainer<CourseDocProgress, ?> modelContainer) {
    CourseDocProgress model = new CourseDocProgress();
    model.setDocId(modelContainer.getStringValue("docId"));
    model.setId(modelContainer.getLongValue("id"));
    model.setCourseId(modelContainer.getStringValue("courseId"));
    model.setUserId(modelContainer.getStringValue("userId"));
    model.setProgressData((com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.getValue("progressData"));
    return model;
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      ModelContainer<CourseDocProgress, ?> modelContainer) {
    int index_docId = cursor.getColumnIndex("doc_id");
    // A missing column (index -1) or a SQL NULL falls back to putDefault, so every key is filled
    // even when the cursor's projection lacks some columns.
    if (index_docId != -1 && !cursor.isNull(index_docId)) {
      modelContainer.put("docId", cursor.getString(index_docId));
    } else {
      modelContainer.putDefault("docId");
    }

    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.put("id", cursor.getLong(index_id));
    } else {
      modelContainer.putDefault("id");
    }

    int index_courseId = cursor.getColumnIndex("course_id");
    if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
      modelContainer.put("courseId", cursor.getString(index_courseId));
    } else {
      modelContainer.putDefault("courseId");
    }

    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      modelContainer.put("userId", cursor.getString(index_userId));
    } else {
      modelContainer.putDefault("userId");
    }

    int index_progressData = cursor.getColumnIndex("progress_data");
    if (index_progressData != -1 && !cursor.isNull(index_progressData)) {
      // The stored text is parsed back into a ProgressData here, which is why toModel can cast the
      // container value directly.
      modelContainer.put("progressData", typeConverterListConverter.getModelValue(cursor.getString(index_progressData)));
    } else {
      modelContainer.putDefault("progressData");
    }

  }

  @Override
  public final com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<CourseDocProgress> toForeignKeyContainer(
      CourseDocProgress model) {
    com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<CourseDocProgress> foreignKeyContainer = new ForeignKeyContainer<CourseDocProgress>(CourseDocProgress.class);
    // Only `_id` is copied, enough to find the row again but none of its other fields.
    foreignKeyContainer.put(CourseDocProgress_Table._id, model.getId());
    return foreignKeyContainer;
  }
}
