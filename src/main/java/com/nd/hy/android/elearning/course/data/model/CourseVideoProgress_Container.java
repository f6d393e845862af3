/*
 * Maps CourseVideoProgress rows between SQLite and DBFlow model containers. Container values are
 * read by model field keys such as "videoId", while the table uses column names such as
 * "video_id". Writes go through bindToInsertValues or bindToInsertStatement for the four non-key
 * columns, and bindToContentValues and bindToStatement add _id first and then delegate to them.
 * loadFromCursor fills a container from a row, and toModel copies a filled container into a new
 * model. progress_data is stored as a string produced and parsed by one shared
 * ProgressData.ListConverter, and row identity is _id alone.
 */
package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainer;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * <pre>
 * 课程的视频进度
 * </pre>
 */
public final class CourseVideoProgress_Container extends ModelContainerAdapter<CourseVideoProgress> {
    /**
     * One converter instance serves both directions: getDBValue turns a ProgressData into the
     * stored string, and getModelValue parses that string back.
     */
    private final ProgressData.ListConverter progressDataConverter = new ProgressData.ListConverter();

    /**
     * columnMap records the Java type for each column. progress_data is typed ProgressData here
     * even though the database holds its converted string.
     */
    public CourseVideoProgress_Container(DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        columnMap.put("video_id", String.class);
        columnMap.put("_id", long.class);
        columnMap.put("course_id", String.class);
        columnMap.put("user_id", String.class);
        columnMap.put("progress_data", ProgressData.class);
    }

    @Override
    public final Class<CourseVideoProgress> getModelClass() {
        return CourseVideoProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_video_progress`";
    }

    /**
     * Binds the four non-key columns and leaves _id out. A null field is written as SQL NULL
     * rather than skipped, and so is a progress value that the converter maps to null.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, ModelContainer<CourseVideoProgress, ?> container) {
        // Values are read by model field name, and the column key comes from the table property.
        String videoId = container.getStringValue("videoId");
        if (videoId!= null) {
            values.put(CourseVideoProgress_Table.video_id.getCursorKey(), videoId);
        } else {
            values.putNull(CourseVideoProgress_Table.video_id.getCursorKey());
        }
        String courseId = container.getStringValue("courseId");
        if (courseId!= null) {
            values.put(CourseVideoProgress_Table.course_id.getCursorKey(), courseId);
        } else {
            values.putNull(CourseVideoProgress_Table.course_id.getCursorKey());
        }
        String userId = container.getStringValue("userId");
        if (userId!= null) {
            values.put(CourseVideoProgress_Table.user_id.getCursorKey(), userId);
        } else {
            values.putNull(CourseVideoProgress_Table.user_id.getCursorKey());
        }
        String progressData = progressDataConverter.getDBValue((ProgressData) container.getValue("progressData"));
        if (progressData!= null) {
            values.put(CourseVideoProgress_Table.progress_data.getCursorKey(), progressData);
        } else {
            values.putNull(CourseVideoProgress_Table.progress_data.getCursorKey());
        }
    }

    /**
     * Used where the id must be written too: _id goes in first, read as a long from the "id" key,
     * and then the shared insert binding adds the other columns.
     */
    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<CourseVideoProgress, ?> container) {
        values.put(CourseVideoProgress_Table._id.getCursorKey(), Long.valueOf(container.getLongValue("id")));
        bindToInsertValues(values, container);
    }

    /**
     * Parameter positions run from start+1 to start+4 in the order video_id, course_id, user_id,
     * progress_data. With start 0 they are 1 to 4, which matches an insert that omits _id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ModelContainer<CourseVideoProgress, ?> container, int start) {
        String videoId = container.getStringValue("videoId");
        if (videoId != null) {
            statement.bindString(start + 1, videoId);
        } else {
            statement.bindNull(start + 1);
        }
        String courseId = container.getStringValue("courseId");
        if (courseId != null) {
            statement.bindString(start + 2, courseId);
        } else {
            statement.bindNull(start + 2);
        }
        String userId = container.getStringValue("userId");
        if (userId != null) {
            statement.bindString(start + 3, userId);
        } else {
            statement.bindNull(start + 3);
        }
        String progressData = progressDataConverter.getDBValue((ProgressData) container.getValue("progressData"));
        if (progressData != null) {
            statement.bindString(start + 4, progressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    /**
     * Binds _id at position 1 and passes start 1, so the other columns shift to positions 2 to 5.
     * Changing either number breaks the column order.
     */
    public final void bindToStatement(DatabaseStatement statement, ModelContainer<CourseVideoProgress, ?> container) {
        statement.bindLong(1, container.getLongValue("id"));
        bindToInsertStatement(statement, container, 1);
    }

    /**
     * An id of 0 or below counts as not stored, and the database is never queried in that case.
     * Otherwise a COUNT over rows with that _id decides: for example, id 7 exists only if the
     * count is at least 1.
     */
    @Override
    public final boolean exists(ModelContainer<CourseVideoProgress, ?> container, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return container.getLongValue("id") > 0 && new Select(Method.count(new IProperty[0])).from(CourseVideoProgress.class).where(getPrimaryConditionClause(container)).count(wrapper) > 0;
    }

    /**
     * Identity is _id alone; the other columns play no part in matching a row.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(ModelContainer<CourseVideoProgress, ?> container) {
        com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
        clause.and(CourseVideoProgress_Table._id.eq(container.getLongValue("id")));
        return clause;
    }

    /**
     * Builds a new model from the container's values and passes the stored ProgressData object
     * through without conversion.
     */
    @Override
    public final CourseVideoProgress toModel(ModelContainer<CourseVideoProgress, ?> container) {
        CourseVideoProgress model = new CourseVideoProgress();
        model.setVideoId(container.getStringValue("videoId"));
        model.setId(container.getLongValue("id"));
        model.setCourseId(container.getStringValue("courseId"));
        model.setUserId(container.getStringValue("userId"));
        model.setProgressData((ProgressData) container.getValue("progressData"));
        return model;
    }

    /**
     * Each column is looked up by name, so column order in the cursor does not matter. A column
     * that is absent (index -1) or NULL gets the container's default instead of a value.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseVideoProgress, ?> container) {
        int index_videoId = cursor.getColumnIndex("video_id");
        if (index_videoId != -1 && !cursor.isNull(index_videoId)) {
            container.put("videoId", cursor.getString(index_videoId));
        } else {
            container.putDefault("videoId");
        }
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.put("id", Long.valueOf(cursor.getLong(index_id)));
        } else {
            container.putDefault("id");
        }
        int index_courseId = cursor.getColumnIndex("course_id");
        if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
            container.put("courseId", cursor.getString(index_courseId));
        } else {
            container.putDefault("courseId");
        }
        int index_userId = cursor.getColumnIndex("user_id");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            container.put("userId", cursor.getString(index_userId));
        } else {
            container.putDefault("userId");
        }
        int index_progressData = cursor.getColumnIndex("progress_data");
        if (index_progressData != -1 && !cursor.isNull(index_progressData)) {
            // Only non-null text reaches the converter; a NULL column never calls getModelValue.
            container.put("progressData", progressDataConverter.getModelValue(cursor.getString(index_progressData)));
        } else {
            container.putDefault("progressData");
        }
    }

    /**
     * Only the id is copied, so the foreign key container identifies the row and carries none of
     * its other fields.
     */
    @Override
    public final ForeignKeyContainer<CourseVideoProgress> toForeignKeyContainer(CourseVideoProgress model) {
        ForeignKeyContainer<CourseVideoProgress> foreignKeyContainer = new ForeignKeyContainer<>(CourseVideoProgress.class);
        foreignKeyContainer.put(CourseVideoProgress_Table._id, Long.valueOf(model.getId()));
        return foreignKeyContainer;
    }
}
