/*
 * Defines one static DBFlow property per column of `course_exam_list` for building typed
 * conditions, such as the three-part key clause in the adapter. getProperty maps a column name
 * back to its property, and PROPERTY_CONVERTER exposes that lookup to content-provider code.
 * getAllColumnProperties lists the columns in the same order the adapter binds them.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for `course_exam_list`. Text columns use Property<String> and integer columns use IntProperty.
 */
public final class CourseExamItem_Table {

  /**
   * Delegates to getProperty, so a name this table does not have throws IllegalArgumentException
   * rather than returning null.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
      = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return CourseExamItem_Table.getProperty(propertyName);
    }
  };

  /**
   * `_id`, course_id and user_id together form the primary key, and the adapter compares all three
   * with eq.
   */
  public static final Property<String> _id = new Property<String>(CourseExamItem.class, "_id");

  public static final Property<String> course_id = new Property<String>(CourseExamItem.class, "course_id");

  public static final Property<String> user_id = new Property<String>(CourseExamItem.class, "user_id");

  public static final Property<String> title = new Property<String>(CourseExamItem.class, "title");

  /**
   * IntProperty columns are created as INTEGER and loaded with getInt, with 0 for NULL.
   */
  public static final IntProperty duration = new IntProperty(CourseExamItem.class, "duration");

  public static final Property<String> begin_time = new Property<String>(CourseExamItem.class, "begin_time");

  public static final Property<String> end_time = new Property<String>(CourseExamItem.class, "end_time");

  public static final IntProperty exam_chance = new IntProperty(CourseExamItem.class, "exam_chance");

  public static final IntProperty passing_score = new IntProperty(CourseExamItem.class, "passing_score");

  public static final IntProperty total_score = new IntProperty(CourseExamItem.class, "total_score");

  public static final IntProperty progress_percent_condition = new IntProperty(CourseExamItem.class, "progress_percent_condition");

  public static final IntProperty course_regist_type = new IntProperty(CourseExamItem.class, "course_regist_type");

  /**
   * Typed as UserExamVoEntity although the column is TEXT; values pass through the adapter's
   * converter on write and read.
   */
  public static final Property<CourseExamItem.UserExamVoEntity> user_exam_vo = new Property<CourseExamItem.UserExamVoEntity>(CourseExamItem.class, "user_exam_vo");

  public static final IProperty[] getAllColumnProperties() {
    // A fresh array on each call; its thirteen entries follow the same order as the adapter's
    // INSERT column list and statement positions.
    return new IProperty[]{_id,course_id,user_id,title,duration,begin_time,end_time,exam_chance,passing_score,total_score,progress_percent_condition,course_regist_type,user_exam_vo};
  }

  /**
   * Lookup needs the backtick-quoted form returned by QueryBuilder.quoteIfNeeded. Names not listed, including other
   * tables' columns, throw IllegalArgumentException.
   */
  public static BaseProperty getProperty(String name) {
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`_id`": {
      return _id;
      }
      case "`course_id`": {
      return course_id;
      }
      case "`user_id`": {
      return user_id;
      }
      case "`title`": {
      return title;
      }
      case "`duration`": {
      return duration;
      }
      case "`begin_time`": {
      return begin_time;
      }
      case "`end_time`": {
      return end_time;
      }
      case "`exam_chance`": {
      return exam_chance;
      }
      case "`passing_score`": {
      return passing_score;
      }
      case "`total_score`": {
      return total_score;
      }
      case "`progress_percent_condition`": {
      return progress_percent_condition;
      }
      case "`course_regist_type`": {
      return course_regist_type;
      }
      case "`user_exam_vo`": {
      return user_exam_vo;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
