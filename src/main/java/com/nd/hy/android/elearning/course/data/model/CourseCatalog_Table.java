package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column properties for `course_catalog`. Order and names must match the adapter's SQL strings.
 */
public final class CourseCatalog_Table {
  /**
   * Delegates to getProperty, so an unknown name throws here too.
   */
  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    @Override
    public d fromName(String name) {
      return CourseCatalog_Table.getProperty(name);
    }
  };

  public static final g<String> _id = new g<>(CourseCatalog.class, "_id");

  public static final g<String> title = new g<>(CourseCatalog.class, "title");

  public static final e sort_num = new e(CourseCatalog.class, "sort_num");

  /**
   * Declared Boolean, but the column holds INTEGER 1 or 0.
   */
  public static final g<Boolean> resource_flag = new g<>(CourseCatalog.class, "resource_flag");

  /**
   * List-typed here, but the column holds converter TEXT.
   */
  public static final g<List<CourseCatalog.ChildrenEntity>> children = new g<>(CourseCatalog.class, "children");

  public static final g<List<CourseCatalog.ResourceListEntity>> resource_list = new g<>(CourseCatalog.class, "resource_list");

  public static final g<String> last_study_resource_type = new g<>(CourseCatalog.class, "last_study_resource_type");

  public static final g<String> last_study_resource = new g<>(CourseCatalog.class, "last_study_resource");

  public static final d[] getAllColumnProperties() {
    // Same order as the CREATE and INSERT column lists.
    return new d[]{_id,title,sort_num,resource_flag,children,resource_list,last_study_resource_type,last_study_resource};
  }

  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
    // Cases match only backtick-quoted names, such as "`title`".
    switch (columnName) {
      case "`_id`": {
        return _id;
      }
      case "`title`": {
        return title;
      }
      case "`sort_num`": {
        return sort_num;
      }
      case "`resource_flag`": {
        return resource_flag;
      }
      case "`children`": {
        return children;
      }
      case "`resource_list`": {
        return resource_list;
      }
      case "`last_study_resource_type`": {
        return last_study_resource_type;
      }
      case "`last_study_resource`": {
        return last_study_resource;
      }
      default: {
        // An unknown name throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
