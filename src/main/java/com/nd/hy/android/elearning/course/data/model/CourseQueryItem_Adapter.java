/*
 * Converts CourseQueryItem objects to and from rows of the course_query_list table. The model is
 * written out either to ContentValues or to a prepared statement, loadFromCursor fills a model
 * back from a row, and exists checks whether a row with the same _id is present. Column properties
 * and name lookup come from CourseQueryItem_Table, and the eleven columns keep one order across
 * the insert SQL, the statement bind positions and the CREATE TABLE text. String fields are
 * written as NULL when absent, total_time and total are written as plain numbers, and on reading,
 * a missing or NULL column becomes null or 0.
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

public final class CourseQueryItem_Adapter extends ModelAdapter<CourseQueryItem> {

    public CourseQueryItem_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CourseQueryItem> getModelClass() {
        return CourseQueryItem.class;
    }

    @Override
    public final String getTableName() {
        // The name carries backticks, the same quoted form used in the SQL strings below.
        return "`course_query_list`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseQueryItem_Table.getAllColumnProperties();
    }

    /**
     * Each String field gets either its value or an explicit NULL under its property's cursor key,
     * so all eleven keys are always present in values. Because bindToContentValues reuses this
     * method, values built there also set absent fields to NULL instead of leaving them out.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CourseQueryItem model) {
        if (model.getId() != null) {
            values.put(CourseQueryItem_Table._id.getCursorKey(), model.getId());
        } else {
            values.putNull(CourseQueryItem_Table._id.getCursorKey());
        }
        if (model.getTitle() != null) {
            values.put(CourseQueryItem_Table.title.getCursorKey(), model.getTitle());
        } else {
            values.putNull(CourseQueryItem_Table.title.getCursorKey());
        }
        if (model.getPicId() != null) {
            values.put(CourseQueryItem_Table.pic_id.getCursorKey(), model.getPicId());
        } else {
            values.putNull(CourseQueryItem_Table.pic_id.getCursorKey());
        }
        if (model.getPicUrl() != null) {
            values.put(CourseQueryItem_Table.pic_url.getCursorKey(), model.getPicUrl());
        } else {
            values.putNull(CourseQueryItem_Table.pic_url.getCursorKey());
        }
        if (model.getVideoId() != null) {
            values.put(CourseQueryItem_Table.video_id.getCursorKey(), model.getVideoId());
        } else {
            values.putNull(CourseQueryItem_Table.video_id.getCursorKey());
        }
        if (model.getVideoUrl() != null) {
            values.put(CourseQueryItem_Table.video_url.getCursorKey(), model.getVideoUrl());
        } else {
            values.putNull(CourseQueryItem_Table.video_url.getCursorKey());
        }
        if (model.getUserSuit() != null) {
            values.put(CourseQueryItem_Table.user_suit.getCursorKey(), model.getUserSuit());
        } else {
            values.putNull(CourseQueryItem_Table.user_suit.getCursorKey());
        }
        if (model.getDescription() != null) {
            values.put(CourseQueryItem_Table.description.getCursorKey(), model.getDescription());
        } else {
            values.putNull(CourseQueryItem_Table.description.getCursorKey());
        }
        // total_time is put without a null check; loadFromCursor turns a NULL back into 0, so a
        // stored 0 and a missing value look the same once read.
        values.put(CourseQueryItem_Table.total_time.getCursorKey(), model.getTotalTime());
        if (model.getCreateTime() != null) {
            values.put(CourseQueryItem_Table.create_time.getCursorKey(), model.getCreateTime());
        } else {
            values.putNull(CourseQueryItem_Table.create_time.getCursorKey());
        }
        values.put(CourseQueryItem_Table.total.getCursorKey(), model.getTotal());
    }

    @Override
    public final void bindToContentValues(ContentValues values, CourseQueryItem model) {
        // Inserts and general content-value binding share one path, so any change to the columns
        // made there applies to both.
        bindToInsertValues(values, model);
    }

    /**
     * Positions are 1-based and offset by start; with start 0, _id binds at 1 and total at 11,
     * matching the eleven placeholders of the insert SQL. The bind order has to follow the column
     * list of getInsertStatementQuery exactly, or values end up in the wrong columns.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CourseQueryItem model, int start) {
        if (model.getId() != null) {
            statement.bindString(1 + start, model.getId());
        } else {
            statement.bindNull(1 + start);
        }
        if (model.getTitle() != null) {
            statement.bindString(2 + start, model.getTitle());
        } else {
            statement.bindNull(2 + start);
        }
        if (model.getPicId() != null) {
            statement.bindString(3 + start, model.getPicId());
        } else {
            statement.bindNull(3 + start);
        }
        if (model.getPicUrl() != null) {
            statement.bindString(4 + start, model.getPicUrl());
        } else {
            statement.bindNull(4 + start);
        }
        if (model.getVideoId() != null) {
            statement.bindString(5 + start, model.getVideoId());
        } else {
            statement.bindNull(5 + start);
        }
        if (model.getVideoUrl() != null) {
            statement.bindString(6 + start, model.getVideoUrl());
        } else {
            statement.bindNull(6 + start);
        }
        if (model.getUserSuit() != null) {
            statement.bindString(7 + start, model.getUserSuit());
        } else {
            statement.bindNull(7 + start);
        }
        if (model.getDescription() != null) {
            statement.bindString(8 + start, model.getDescription());
        } else {
            statement.bindNull(8 + start);
        }
        // Bound as a long with no null branch, the same as total at position 11 + start.
        statement.bindLong(9 + start, model.getTotalTime());
        if (model.getCreateTime() != null) {
            statement.bindString(10 + start, model.getCreateTime());
        } else {
            statement.bindNull(10 + start);
        }
        statement.bindLong(11 + start, model.getTotal());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, CourseQueryItem model) {
        // Passes start 0, so the positions run from 1 to 11 as written.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        // A plain INSERT with no conflict clause: inserting a row whose _id is already in the
        // table breaks the PRIMARY KEY, and SQLite rejects it.
        return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Identical to the insert query, so statements compiled from either string use the same
        // bind positions.
        return "INSERT INTO `course_query_list`(`_id`,`title`,`pic_id`,`pic_url`,`video_id`,`video_url`,`user_suit`,`description`,`total_time`,`create_time`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeat call do nothing when the table is already there, which also
        // means a changed column list here is not applied to a table created earlier.
        return "CREATE TABLE IF NOT EXISTS `course_query_list`(`_id` TEXT,`title` TEXT,`pic_id` TEXT,`pic_url` TEXT,`video_id` TEXT,`video_url` TEXT,`user_suit` TEXT,`description` TEXT,`total_time` INTEGER,`create_time` TEXT,`total` INTEGER, PRIMARY KEY(`_id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CourseQueryItem model) {
        // Columns are looked up by bare name, without backticks. getColumnIndex gives -1 when the
        // cursor lacks the column, and that case is handled like a NULL value, so a cursor with
        // only some columns leaves the other fields null or 0 instead of failing.
        int indexid = cursor.getColumnIndex("_id");
        if (indexid != -1 && !cursor.isNull(indexid)) {
            model.setId(cursor.getString(indexid));
        } else {
            model.setId(null);
        }
        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.setTitle(cursor.getString(indextitle));
        } else {
            model.setTitle(null);
        }
        int indexpic_id = cursor.getColumnIndex("pic_id");
        if (indexpic_id != -1 && !cursor.isNull(indexpic_id)) {
            model.setPicId(cursor.getString(indexpic_id));
        } else {
            model.setPicId(null);
        }
        int indexpic_url = cursor.getColumnIndex("pic_url");
        if (indexpic_url != -1 && !cursor.isNull(indexpic_url)) {
            model.setPicUrl(cursor.getString(indexpic_url));
        } else {
            model.setPicUrl(null);
        }
        int indexvideo_id = cursor.getColumnIndex("video_id");
        if (indexvideo_id != -1 && !cursor.isNull(indexvideo_id)) {
            model.setVideoId(cursor.getString(indexvideo_id));
        } else {
            model.setVideoId(null);
        }
        int indexvideo_url = cursor.getColumnIndex("video_url");
        if (indexvideo_url != -1 && !cursor.isNull(indexvideo_url)) {
            model.setVideoUrl(cursor.getString(indexvideo_url));
        } else {
            model.setVideoUrl(null);
        }
        int indexuser_suit = cursor.getColumnIndex("user_suit");
        if (indexuser_suit != -1 && !cursor.isNull(indexuser_suit)) {
            model.setUserSuit(cursor.getString(indexuser_suit));
        } else {
            model.setUserSuit(null);
        }
        int indexdescription = cursor.getColumnIndex("description");
        if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
            model.setDescription(cursor.getString(indexdescription));
        } else {
            model.setDescription(null);
        }
        // Int columns fall back to 0 rather than null, so a row whose total_time is NULL loads the
        // same as one storing 0; total below works the same way.
        int indextotal_time = cursor.getColumnIndex("total_time");
        if (indextotal_time != -1 && !cursor.isNull(indextotal_time)) {
            model.setTotalTime(cursor.getInt(indextotal_time));
        } else {
            model.setTotalTime(0);
        }
        int indexcreate_time = cursor.getColumnIndex("create_time");
        if (indexcreate_time != -1 && !cursor.isNull(indexcreate_time)) {
            model.setCreateTime(cursor.getString(indexcreate_time));
        } else {
            model.setCreateTime(null);
        }
        int indextotal = cursor.getColumnIndex("total");
        if (indextotal != -1 && !cursor.isNull(indextotal)) {
            model.setTotal(cursor.getInt(indextotal));
        } else {
            model.setTotal(0);
        }
    }

    @Override
    public final boolean exists(CourseQueryItem model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Counts the rows that match the primary-key clause through the given wrapper and reports
        // true for any count above zero; with _id as the only key column, at most one row can
        // match.
        return new Select(Method.count(new IProperty[]{})).from(CourseQueryItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseQueryItem model) {
        // The clause compares only _id, the single PRIMARY KEY column in the creation query; no
        // other field takes part in identifying a row.
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseQueryItem_Table._id.eq(model.getId()));
        return clause;
    }

    @Override
    public final CourseQueryItem newInstance() {
        // Each call creates a new, unfilled model.
        return new CourseQueryItem();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Delegates to the table class, so it throws IllegalArgumentException for the same unknown
        // names.
        return CourseQueryItem_Table.getProperty(columnName);
    }
}
