package com.nd.hy.android.elearning.course.data.model;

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
 * Row mapper for `course_doc_progress` that reads and writes values through a generic container
 * keyed by field name, not through a typed CourseDocProgress.
 */
public final class CourseDocProgress_Container extends c<CourseDocProgress> {

  /**
   * Turns ProgressData into its stored String form and back. The same instance serves inserts,
   * statements, toModel and cursor loads, so both directions stay symmetric.
   */
  private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

  /**
   * The keys below are the database column names, each with its Java type. They must stay in step
   * with CourseDocProgress_Table's columns. progress_data is declared as ProgressData even though
   * it is stored as a String.
   */
  public CourseDocProgress_Container(g holderDefinition,
      com.raizlabs.android.dbflow.config.f associatedDatabase) {
    super(associatedDatabase);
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

  /**
   * Binds every column except `_id`. This lets the row id be assigned on insert;
   * bindToContentValues adds `_id` itself.
   */
  @Override
  public final void bindToInsertValues(ContentValues values,
      b_2<CourseDocProgress, ?> modelContainer) {
    java.lang.String docId = (java.lang.String)modelContainer.f("docId");
    if (docId != null) {
      values.put(CourseDocProgress_Table.doc_id.e(), docId);
    } else {
      values.putNull(CourseDocProgress_Table.doc_id.e());
    }

    java.lang.String courseId = (java.lang.String)modelContainer.f("courseId");
    if (courseId != null) {
      values.put(CourseDocProgress_Table.course_id.e(), courseId);
    } else {
      values.putNull(CourseDocProgress_Table.course_id.e());
    }

    java.lang.String userId = (java.lang.String)modelContainer.f("userId");
    if (userId != null) {
      values.put(CourseDocProgress_Table.user_id.e(), userId);
    } else {
      values.putNull(CourseDocProgress_Table.user_id.e());
    }

    // A null converter result is written as SQL NULL, the same as a missing String field.
    java.lang.String refprogressData = typeConverterListConverter.getDBValue((com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.a("progressData"));
    if (refprogressData != null) {
      values.put(CourseDocProgress_Table.progress_data.e(), refprogressData);
    } else {
      values.putNull(CourseDocProgress_Table.progress_data.e());
    }

  }

  /**
   * `_id` goes in first, then the shared insert columns, so an update carries the full row.
   */
  @Override
  public final void bindToContentValues(ContentValues values,
      b_2<CourseDocProgress, ?> modelContainer) {
    values.put(CourseDocProgress_Table._id.e(), modelContainer.d("id"));
    bindToInsertValues(values, modelContainer);
  }

  /**
   * The placeholders are offset by start: doc_id, course_id, user_id, progress_data sit at start+1
   * to start+4. With start 0 they are 1 to 4.
   */
  @Override
  public final void bindToInsertStatement(f statement,
      b_2<CourseDocProgress, ?> modelContainer, int start) {
    java.lang.String docId = (java.lang.String)modelContainer.f("docId");
    if (docId != null) {
      statement.a(1 + start, docId);
    } else {
      statement.a(1 + start);
    }

    java.lang.String courseId = (java.lang.String)modelContainer.f("courseId");
    if (courseId != null) {
      statement.a(2 + start, courseId);
    } else {
      statement.a(2 + start);
    }

    java.lang.String userId = (java.lang.String)modelContainer.f("userId");
    if (userId != null) {
      statement.a(3 + start, userId);
    } else {
      statement.a(3 + start);
    }

    java.lang.String refprogressData = typeConverterListConverter.getDBValue((com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.a("progressData"));
    if (refprogressData != null) {
      statement.a(4 + start, refprogressData);
    } else {
      statement.a(4 + start);
    }

  }

  /**
   * `_id` takes placeholder 1 and start is 1, so the other columns shift to 2 to 5. The statement
   * must therefore list `_id` first.
   */
  public final void bindToStatement(f statement,
      b_2<CourseDocProgress, ?> modelContainer) {
    statement.a(1, modelContainer.d("id"));
    bindToInsertStatement(statement, modelContainer, 1);
  }

  /**
   * An id of 0 or below is treated as not stored, and the && skips the count query entirely. A
   * count query runs only for positive ids.
   */
  @Override
  public final boolean exists(b_2<CourseDocProgress, ?> modelContainer,
      com.raizlabs.android.dbflow.structure.database.g wrapper) {
    return modelContainer.d("id") > 0 && new p(k.a(new d[0])).a(CourseDocProgress.class).a(getPrimaryConditionClause(modelContainer)).a(wrapper) > 0;
  }

  /**
   * Rows are matched on `_id` alone.
   */
  @Override
  public final e getPrimaryConditionClause(b_2<CourseDocProgress, ?> modelContainer) {
    e clause = e.i();
    clause.a(CourseDocProgress_Table._id.b(modelContainer.d("id")));
    return clause;
  }

  /**
   * progressData is read from the container as the ProgressData value it already holds.
   */
  @Override
  public final CourseDocProgress toModel(b_2<CourseDocProgress, ?> modelContainer) {
    CourseDocProgress model = new CourseDocProgress();
    model.setDocId(modelContainer.f("docId"));
    model.setId((long) modelContainer.d("id"));
    model.setCourseId(modelContainer.f("courseId"));
    model.setUserId(modelContainer.f("userId"));
    com.nd.hy.android.elearning.course.data.model.ProgressData refprogressData = (com.nd.hy.android.elearning.course.data.model.ProgressData) modelContainer.a("progressData");
    model.setProgressData(refprogressData);
    return model;
  }

  /**
   * Android returns -1 from getColumnIndex for an absent column. A projection without a column is
   * therefore handled the same as an SQL NULL in it.
   */
  @Override
  public final void loadFromCursor(Cursor cursor,
      b_2<CourseDocProgress, ?> modelContainer) {
    int index_docId = cursor.getColumnIndex("doc_id");
    if (index_docId != -1 && !cursor.isNull(index_docId)) {
      modelContainer.a("docId", cursor.getString(index_docId));
    } else {
      modelContainer.b("docId");
    }

    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      modelContainer.a("id", cursor.getLong(index_id));
    } else {
      modelContainer.b("id");
    }

    int index_courseId = cursor.getColumnIndex("course_id");
    if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
      modelContainer.a("courseId", cursor.getString(index_courseId));
    } else {
      modelContainer.b("courseId");
    }

    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      modelContainer.a("userId", cursor.getString(index_userId));
    } else {
      modelContainer.b("userId");
    }

    int index_progressData = cursor.getColumnIndex("progress_data");
    if (index_progressData != -1 && !cursor.isNull(index_progressData)) {
      // The converter runs here, so the container holds a ProgressData value rather than the raw
      // String.
      modelContainer.a("progressData", typeConverterListConverter.getModelValue(cursor.getString(index_progressData)));
    } else {
      modelContainer.b("progressData");
    }

  }

  /**
   * Only `_id` is carried, which is enough to match the row by its primary condition.
   */
  @Override
  public final com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<CourseDocProgress> toForeignKeyContainer(
      CourseDocProgress model) {
    com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer<CourseDocProgress> foreignKeyContainer = new ForeignKeyContainer<CourseDocProgress>(CourseDocProgress.class);
    foreignKeyContainer.a(CourseDocProgress_Table._id, model.getId());
    return foreignKeyContainer;
  }
}
