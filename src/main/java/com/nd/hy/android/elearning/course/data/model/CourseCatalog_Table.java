/*
 * Describes the eight columns of the CourseCatalog table as DBFlow property objects, so queries
 * can name columns through typed fields, and maps column names back to those fields.
 * PROPERTY_CONVERTER hands name lookups from a content provider to getProperty, which quotes the
 * name and then matches the backtick-quoted form. getAllColumnProperties returns every column in
 * the order the fields are declared.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class CourseCatalog_Table {
  /**
   * Lets a BaseContentProvider turn a column name into a property. It delegates to getProperty, so
   * both use one mapping and fail the same way on unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return CourseCatalog_Table.getProperty(name);
    }
  };

  public static final Property<String> _id = new Property<>(CourseCatalog.class, "_id");

  public static final Property<String> title = new Property<>(CourseCatalog.class, "title");

  public static final IntProperty sort_num = new IntProperty(CourseCatalog.class, "sort_num");

  public static final Property<Boolean> resource_flag = new Property<>(CourseCatalog.class, "resource_flag");

  public static final Property<List<CourseCatalog.ChildrenEntity>> children = new Property<>(CourseCatalog.class, "children");

  public static final Property<List<CourseCatalog.ResourceListEntity>> resource_list = new Property<>(CourseCatalog.class, "resource_list");

  public static final Property<String> last_study_resource_type = new Property<>(CourseCatalog.class, "last_study_resource_type");

  public static final Property<String> last_study_resource = new Property<>(CourseCatalog.class, "last_study_resource");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller that changes it does not affect other callers.
    return new IProperty[]{_id,title,sort_num,resource_flag,children,resource_list,last_study_resource_type,last_study_resource};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets a bare name and a quoted name resolve alike, so "title" becomes "`title`"
    // and matches its case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      // The string switch is case-sensitive, so any name that differs from these eight throws here
      // instead of returning null, "Title" included.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
