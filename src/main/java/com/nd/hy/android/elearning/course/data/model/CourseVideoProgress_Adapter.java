/*
 * Maps CourseVideoProgress objects to and from the `course_video_progress` table. Writes read the
 * model's getters into ContentValues or a DatabaseStatement, and ProgressData.ListConverter
 * converts progressData to text; loadFromCursor runs the other way and sets every field. _id is an
 * auto-increment primary key: the insert paths leave it out so the database assigns it,
 * updateAutoIncrement writes the new key back into the model, and exists and the primary-key
 * clause identify a row by it alone.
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

/**
 * Model adapter for the table {@link CourseVideoProgress}.
 */
public final class CourseVideoProgress_Adapter extends ModelAdapter<CourseVideoProgress> {

    /**
     * Shared by binding and loading, so the stored text and the parsed value go through one
     * converter.
     */
    private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

    public CourseVideoProgress_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CourseVideoProgress> getModelClass() {
        return CourseVideoProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_video_progress`";
    }

    @Override
    public final void updateAutoIncrement(CourseVideoProgress model, Number id) {
        // Stores the key the database generated after an insert, so later updates and exists
        // checks find the row; longValue() narrows any Number type to the long field.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(CourseVideoProgress model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must match the INTEGER PRIMARY KEY AUTOINCREMENT column in getCreationQuery.
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return CourseVideoProgress_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, CourseVideoProgress model) {
        // Binds every column except _id; a null string becomes an explicit NULL.
        String refvideoId = model.getVideoId();
        if (refvideoId != null) {
            contentValues.put(CourseVideoProgress_Table.video_id.getCursorKey(), refvideoId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        String refcourseId = model.getCourseId();
        if (refcourseId != null) {
            contentValues.put(CourseVideoProgress_Table.course_id.getCursorKey(), refcourseId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        String refuserId = model.getUserId();
        if (refuserId != null) {
            contentValues.put(CourseVideoProgress_Table.user_id.getCursorKey(), refuserId);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        // The null check keeps the converter from being called with null; if the converter itself
        // returns null, NULL is stored as well.
        String refprogressData = model.getProgressData() != null ? typeConverterListConverter.getDBValue(model.getProgressData()) : null;
        if (refprogressData != null) {
            contentValues.put(CourseVideoProgress_Table.progress_data.getCursorKey(), refprogressData);
        } else {
            contentValues.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, CourseVideoProgress model) {
        // Adds the key before the other columns, so ContentValues used for an update carry _id.
        contentValues.put(CourseVideoProgress_Table._id.getCursorKey(), model.getId());

        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, CourseVideoProgress model, int start) {
        // Positions start+1 to start+4 follow the column order of getInsertStatementQuery; with
        // start 0 they fill its four placeholders.
        String refvideoId = model.getVideoId();
        if (refvideoId != null) {
            sqLiteStatement.bindString(start + 1, refvideoId);
        } else {
            sqLiteStatement.bindNull(start + 1);
        }
        String refcourseId = model.getCourseId();
        if (refcourseId != null) {
            sqLiteStatement.bindString(start + 2, refcourseId);
        } else {
            sqLiteStatement.bindNull(start + 2);
        }
        String refuserId = model.getUserId();
        if (refuserId != null) {
            sqLiteStatement.bindString(start + 3, refuserId);
        } else {
            sqLiteStatement.bindNull(start + 3);
        }
        String refprogressData = model.getProgressData() != null ? typeConverterListConverter.getDBValue(model.getProgressData()) : null;
        if (refprogressData != null) {
            sqLiteStatement.bindString(start + 4, refprogressData);
        } else {
            sqLiteStatement.bindNull(start + 4);
        }

    }

    public final void bindToStatement(DatabaseStatement sqLiteStatement, CourseVideoProgress model) {
        // Binding the id first and passing start 1 shifts the other columns to positions 2 to 5,
        // matching the five-column list of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out _id, so SQLite assigns the next key.
        return "INSERT INTO `course_video_progress`(`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_video_progress`(`_id`,`video_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The column order here differs from the insert queries, which has no effect because both
        // inserts name their columns.
        return "CREATE TABLE IF NOT EXISTS `course_video_progress`(`video_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, CourseVideoProgress model) {
        // Every field is assigned on each call, with null or 0 when a column is absent or NULL, so
        // a reused model keeps nothing from a previous row; an id left at 0 makes exists return
        // false.
        int index_video_id = cursor.getColumnIndex("video_id");
        if (index_video_id != -1 && !cursor.isNull(index_video_id)) {
            model.setVideoId(cursor.getString(index_video_id));
        } else {
            model.setVideoId(null);
        }
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            model.setId(cursor.getLong(index__id));
        } else {
            model.setId(0);
        }
        int index_course_id = cursor.getColumnIndex("course_id");
        if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
            model.setCourseId(cursor.getString(index_course_id));
        } else {
            model.setCourseId(null);
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            model.setUserId(cursor.getString(index_user_id));
        } else {
            model.setUserId(null);
        }
        int index_progress_data = cursor.getColumnIndex("progress_data");
        if (index_progress_data != -1 && !cursor.isNull(index_progress_data)) {
            model.setProgressData(typeConverterListConverter.getModelValue(cursor.getString(index_progress_data)));
        } else {
            model.setProgressData(null);
        }
    }

    @Override
    public final boolean exists(CourseVideoProgress model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // Returns false for an id of 0 or less without a query, which covers models never
        // inserted; otherwise it counts the rows with that _id.
        return model.getId() > 0
                && new Select(Method.count())
                .from(CourseVideoProgress.class)
                .where(getPrimaryConditionClause(model))
                .count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(CourseVideoProgress model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseVideoProgress_Table._id.eq(model.getId()));
        return clause;
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        // Resolves names through the table class, so an unknown column throws
        // IllegalArgumentException.
        return CourseVideoProgress_Table.getProperty(columnName);
    }

    @Override
    public final CourseVideoProgress newInstance() {
        // Returns an empty model, whose fields stay at their defaults until loadFromCursor sets
        // them.
        return new CourseVideoProgress();
    }
}
