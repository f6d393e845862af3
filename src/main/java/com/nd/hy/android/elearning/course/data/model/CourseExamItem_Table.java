package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for `course_exam_list`. Text columns use g<String> and integer columns use e.
 */
public final class CourseExamItem_Table {

  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER
      = new BaseContentProvider.a_2() {
    @Override
    public d fromName(String propertyName) {
      return CourseExamItem_Table.getProperty(propertyName);
    }
  };

  public static final g<String> _id = new g<String>(CourseExamItem.class, "_id");

  public static final g<String> course_id = new g<String>(CourseExamItem.class, "course_id");

  public static final g<String> user_id = new g<String>(CourseExamItem.class, "user_id");

  public static final g<String> title = new g<String>(CourseExamItem.class, "title");

  public static final e duration = new e(CourseExamItem.class, "duration");

  public static final g<String> begin_time = new g<String>(CourseExamItem.class, "begin_time");

  public static final g<String> end_time = new g<String>(CourseExamItem.class, "end_time");

  public static final e exam_chance = new e(CourseExamItem.class, "exam_chance");

  public static final e passing_score = new e(CourseExamItem.class, "passing_score");

  public static final e total_score = new e(CourseExamItem.class, "total_score");

  public static final e progress_percent_condition = new e(CourseExamItem.class, "progress_percent_condition");

  public static final e course_regist_type = new e(CourseExamItem.class, "course_regist_type");

  /**
   * Typed by the entity, while the column itself is TEXT, written through the adapter's converter.
   */
  public static final g<CourseExamItem.UserExamVoEntity> user_exam_vo = new g<CourseExamItem.UserExamVoEntity>(CourseExamItem.class, "user_exam_vo");

  /**
   * The order matches the adapter's insert column list and bind indexes, from `_id` through
   * `user_exam_vo`.
   */
  public static final d[] getAllColumnProperties() {
    return new d[]{_id,course_id,user_id,title,duration,begin_time,end_time,exam_chance,passing_score,total_score,progress_percent_condition,course_regist_type,user_exam_vo};
  }

  /**
   * Lookup needs the backtick-quoted form returned by c_2.c. Names not listed, including other
   * tables' columns, throw IllegalArgumentException.
   */
  public static a_2 getProperty(String name) {
    switch (c_2.c(name)) {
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
