/*
 * Maps CourseExamItem objects directly to rows of `course_exam_list`, using the model's getters
 * and setters with no intermediate container. The table has a composite primary key of `_id`,
 * `course_id` and `user_id`, all text, and every write path includes `_id`, so its value must
 * already be on the model. Insert values, statement binding and cursor loading each walk the same
 * thirteen columns in one fixed order, matching the INSERT text. The user_exam_vo object passes
 * through a UserExamVoConverter in both directions.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class CourseExamItem_Adapter extends ModelAdapter<CourseExamItem> {

  /**
   * Created once in the constructor and used by the writes and by loadFromCursor, so user_exam_vo
   * is written and read back through one converter.
   */
  private final CourseExamItem.UserExamVoEntity.UserExamVoConverter typeConverterUserExamVoConverter;

  public CourseExamItem_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterUserExamVoConverter = new CourseExamItem.UserExamVoEntity.UserExamVoConverter();
  }

  @Override
  public final Class<CourseExamItem> getModelClass() {
    return CourseExamItem.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted, the same form used in the query strings below.
    return "`course_exam_list`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return CourseExamItem_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values,
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model) {

    // The key columns are written like any other text column: a null id, course id or user id is
    // stored as SQL NULL.
    if (model.getId() != null) {
      values.put(CourseExamItem_Table._id.getCursorKey(), model.getId());
    } else {
      values.putNull(CourseExamItem_Table._id.getCursorKey());
    }

    if (model.getCourseId() != null) {
      values.put(CourseExamItem_Table.course_id.getCursorKey(), model.getCourseId());
    } else {
      values.putNull(CourseExamItem_Table.course_id.getCursorKey());
    }

    if (model.getUserId() != null) {
      values.put(CourseExamItem_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(CourseExamItem_Table.user_id.getCursorKey());
    }

    if (model.getTitle() != null) {
      values.put(CourseExamItem_Table.title.getCursorKey(), model.getTitle());
    } else {
      values.putNull(CourseExamItem_Table.title.getCursorKey());
    }

    // Integer fields are put with no null check, so the getter's value is always written.
    values.put(CourseExamItem_Table.duration.getCursorKey(), model.getDuration());

    if (model.getBeginTime() != null) {
      values.put(CourseExamItem_Table.begin_time.getCursorKey(), model.getBeginTime());
    } else {
      values.putNull(CourseExamItem_Table.begin_time.getCursorKey());
    }

    if (model.getEndTime() != null) {
      values.put(CourseExamItem_Table.end_time.getCursorKey(), model.getEndTime());
    } else {
      values.putNull(CourseExamItem_Table.end_time.getCursorKey());
    }

    values.put(CourseExamItem_Table.exam_chance.getCursorKey(), model.getExamChance());

    values.put(CourseExamItem_Table.passing_score.getCursorKey(), model.getPassingScore());

    values.put(CourseExamItem_Table.total_score.getCursorKey(), model.getTotalScore());

    values.put(CourseExamItem_Table.progress_percent_condition.getCursorKey(), model.getProgressPercentCondition());

    values.put(CourseExamItem_Table.course_regist_type.getCursorKey(), model.getCourseRegistType());

    // A null UserExamVo is stored as NULL without calling the converter, and a converter result of
    // null is stored as NULL too.
    java.lang.String refuserExamVo;
    if (model.getUserExamVo() != null) {
      refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    } else  {
      refuserExamVo = null;
    }
    if (refuserExamVo != null) {
      values.put(CourseExamItem_Table.user_exam_vo.getCursorKey(), refuserExamVo);
    } else {
      values.putNull(CourseExamItem_Table.user_exam_vo.getCursorKey());
    }

  }

  @Override
  public final void bindToContentValues(ContentValues values,
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model) {
    // The key columns are already in the insert values, so nothing is added before delegating.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model, int start) {
    // Position start+1 is `_id` and positions run to start+13 for user_exam_vo, following the
    // column list of getInsertStatementQuery; with start 0, title binds to 4 and duration to 5.
    if (model.getId() != null) {
      statement.bindString(1 + start, model.getId());
    } else {
      statement.bindNull(1 + start);
    }

    if (model.getCourseId() != null) {
      statement.bindString(2 + start, model.getCourseId());
    } else {
      statement.bindNull(2 + start);
    }

    if (model.getUserId() != null) {
      statement.bindString(3 + start, model.getUserId());
    } else {
      statement.bindNull(3 + start);
    }

    if (model.getTitle() != null) {
      statement.bindString(4 + start, model.getTitle());
    } else {
      statement.bindNull(4 + start);
    }

    // Integer getters are bound with bindLong, which widens them, and loadFromCursor reads them
    // back with getInt.
    statement.bindLong(5 + start, model.getDuration());

    if (model.getBeginTime() != null) {
      statement.bindString(6 + start, model.getBeginTime());
    } else {
      statement.bindNull(6 + start);
    }

    if (model.getEndTime() != null) {
      statement.bindString(7 + start, model.getEndTime());
    } else {
      statement.bindNull(7 + start);
    }

    statement.bindLong(8 + start, model.getExamChance());

    statement.bindLong(9 + start, model.getPassingScore());

    statement.bindLong(10 + start, model.getTotalScore());

    statement.bindLong(11 + start, model.getProgressPercentCondition());

    statement.bindLong(12 + start, model.getCourseRegistType());

    java.lang.String refuserExamVo;
    if (model.getUserExamVo() != null) {
      refuserExamVo = typeConverterUserExamVoConverter.getDBValue(model.getUserExamVo());
    } else {
      refuserExamVo = null;
    }
    if (refuserExamVo != null) {
      statement.bindString(13 + start, refuserExamVo);
    } else {
      statement.bindNull(13 + start);
    }

  }

  public final void bindToStatement(DatabaseStatement statement,
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model) {
    // Start 0 puts the thirteen values on placeholders 1 to 13, since no extra leading column is
    // bound.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Thirteen placeholders, one per column in the same order as bindToInsertStatement; a column
    // change has to be made in both.
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled statement is bound with the same positions.
    return "INSERT INTO `course_exam_list`(`_id`,`course_id`,`user_id`,`title`,`duration`,`begin_time`,`end_time`,`exam_chance`,`passing_score`,`total_score`,`progress_percent_condition`,`course_regist_type`,`user_exam_vo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so changing the column list here does not
    // alter tables already created. The composite key lets the same exam `_id` appear once per
    // course and user pair.
    return "CREATE TABLE IF NOT EXISTS `course_exam_list`(`_id` TEXT,`course_id` TEXT,`user_id` TEXT,`title` TEXT,`duration` INTEGER,`begin_time` TEXT,`end_time` TEXT,`exam_chance` INTEGER,`passing_score` INTEGER,`total_score` INTEGER,`progress_percent_condition` INTEGER,`course_regist_type` INTEGER,`user_exam_vo` TEXT, PRIMARY KEY(`_id`,`course_id`,`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor,
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model) {

    // For each column, a missing index (-1) or SQL NULL gives null for text fields and 0 for
    // integer fields, so a stored NULL and a stored 0 load the same.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getString(index_id));
    } else {
      model.setId(null);
    }

    int index_courseId = cursor.getColumnIndex("course_id");
    if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
      model.setCourseId(cursor.getString(index_courseId));
    } else {
      model.setCourseId(null);
    }

    int index_userId = cursor.getColumnIndex("user_id");
    if (index_userId != -1 && !cursor.isNull(index_userId)) {
      model.setUserId(cursor.getString(index_userId));
    } else {
      model.setUserId(null);
    }

    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.setTitle(cursor.getString(index_title));
    } else {
      model.setTitle(null);
    }

    int index_duration = cursor.getColumnIndex("duration");
    if (index_duration != -1 && !cursor.isNull(index_duration)) {
      model.setDuration(cursor.getInt(index_duration));
    } else {
      model.setDuration(0);
    }

    int index_beginTime = cursor.getColumnIndex("begin_time");
    if (index_beginTime != -1 && !cursor.isNull(index_beginTime)) {
      model.setBeginTime(cursor.getString(index_beginTime));
    } else {
      model.setBeginTime(null);
    }

    int index_endTime = cursor.getColumnIndex("end_time");
    if (index_endTime != -1 && !cursor.isNull(index_endTime)) {
      model.setEndTime(cursor.getString(index_endTime));
    } else {
      model.setEndTime(null);
    }

    int index_examChance = cursor.getColumnIndex("exam_chance");
    if (index_examChance != -1 && !cursor.isNull(index_examChance)) {
      model.setExamChance(cursor.getInt(index_examChance));
    } else {
      model.setExamChance(0);
    }

    int index_passingScore = cursor.getColumnIndex("passing_score");
    if (index_passingScore != -1 && !cursor.isNull(index_passingScore)) {
      model.setPassingScore(cursor.getInt(index_passingScore));
    } else {
      model.setPassingScore(0);
    }

    int index_totalScore = cursor.getColumnIndex("total_score");
    if (index_totalScore != -1 && !cursor.isNull(index_totalScore)) {
      model.setTotalScore(cursor.getInt(index_totalScore));
    } else {
      model.setTotalScore(0);
    }

    int index_progressPercentCondition = cursor.getColumnIndex("progress_percent_condition");
    if (index_progressPercentCondition != -1 && !cursor.isNull(index_progressPercentCondition)) {
      model.setProgressPercentCondition(cursor.getInt(index_progressPercentCondition));
    } else {
      model.setProgressPercentCondition(0);
    }

    int index_courseRegistType = cursor.getColumnIndex("course_regist_type");
    if (index_courseRegistType != -1 && !cursor.isNull(index_courseRegistType)) {
      model.setCourseRegistType(cursor.getInt(index_courseRegistType));
    } else {
      model.setCourseRegistType(0);
    }

    int index_userExamVo = cursor.getColumnIndex("user_exam_vo");
    if (index_userExamVo != -1 && !cursor.isNull(index_userExamVo)) {
      // The text is turned back into the model's object by the same converter that wrote it.
      model.setUserExamVo(typeConverterUserExamVoConverter.getModelValue(cursor.getString(index_userExamVo)));
    } else {
      model.setUserExamVo(null);
    }
  }

  @Override
  public final boolean exists(
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Always runs a COUNT query on all three key columns; there is no pre-check on the key values
    // as in an id-based check.
    return new Select(Method.count(new IProperty[0])).from(CourseExamItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(
      com.nd.hy.android.elearning.course.data.model.CourseExamItem model) {
    ConditionGroup clause = ConditionGroup.clause();
    // All three key parts are ANDed, so a row matches only when `_id`, course_id and user_id all
    // equal the model's; e.g. the same `_id` under another user is a different row.
    clause.and(CourseExamItem_Table._id.eq(model.getId()));
    clause.and(CourseExamItem_Table.course_id.eq(model.getCourseId()));
    clause.and(CourseExamItem_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final CourseExamItem newInstance() {
    // Returns an empty model that loadFromCursor then fills; every field is set there, to a value
    // or to its null or 0 default.
    return new CourseExamItem();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    // Delegates to the table class, so unknown names throw IllegalArgumentException there.
    return CourseExamItem_Table.getProperty(propertyName);
  }
}
