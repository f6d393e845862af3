/*
 * Holds one static DBFlow property per column of `course_doc_progress` for building typed query
 * conditions, and resolves a column name back to its property for content-provider lookups through
 * PROPERTY_CONVERTER.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseDocProgress_Table {

  /**
   * Delegates to getProperty, so an unknown name coming through the content provider throws
   * IllegalArgumentException instead of returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
      = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return CourseDocProgress_Table.getProperty(propertyName);
    }
  };

  public static final Property<String> doc_id = new Property<String>(CourseDocProgress.class, "doc_id");

  /**
   * `_id` is a LongProperty because the container's primary clause compares it with the
   * container's long id.
   */
  public static final LongProperty _id = new LongProperty(CourseDocProgress.class, "_id");

  public static final Property<String> course_id = new Property<String>(CourseDocProgress.class, "course_id");

  public static final Property<String> user_id = new Property<String>(CourseDocProgress.class, "user_id");

  /**
   * Typed as ProgressData although the column holds the converter's String form.
   */
  public static final Property<ProgressData> progress_data = new Property<ProgressData>(CourseDocProgress.class, "progress_data");

  public static final IProperty[] getAllColumnProperties() {
    // A new array is built on each call, in the order doc_id, _id, course_id, user_id,
    // progress_data.
    return new IProperty[]{doc_id,_id,course_id,user_id,progress_data};
  }

  /**
   * The case labels are backtick-quoted. A name only matches if QueryBuilder.quoteIfNeeded yields that exact quoted
   * form; anything else throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String name) {
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`doc_id`": {
      return doc_id;
      }
      case "`_id`": {
      return _id;
      }
      case "`course_id`": {
      return course_id;
      }
      case "`user_id`": {
      return user_id;
      }
      case "`progress_data`": {
      return progress_data;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
