package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for `course_doc_progress`. The field order in getAllColumnProperties matches
 * the container's columnMap.
 */
public final class CourseDocProgress_Table {

  /**
   * Delegates to getProperty, so an unknown name throws here as well.
   */
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER
      = new BaseContentProvider.a_2() {
    @Override
    public d fromName(String propertyName) {
      return CourseDocProgress_Table.getProperty(propertyName);
    }
  };

  public static final g<String> doc_id = new g<String>(CourseDocProgress.class, "doc_id");

  public static final f _id = new f(CourseDocProgress.class, "_id");

  public static final g<String> course_id = new g<String>(CourseDocProgress.class, "course_id");

  public static final g<String> user_id = new g<String>(CourseDocProgress.class, "user_id");

  public static final g<ProgressData> progress_data = new g<ProgressData>(CourseDocProgress.class, "progress_data");

  public static final d[] getAllColumnProperties() {
    return new d[]{doc_id,_id,course_id,user_id,progress_data};
  }

  /**
   * The case labels are backtick-quoted. A name only matches if c_2.c yields that exact quoted
   * form; anything else throws IllegalArgumentException.
   */
  public static a_2 getProperty(String name) {
    switch (c_2.c(name)) {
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
