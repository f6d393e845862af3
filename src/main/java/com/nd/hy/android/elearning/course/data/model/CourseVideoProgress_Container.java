package com.nd.hy.android.elearning.course.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.g;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.k;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.container.b_2;
import com.raizlabs.android.dbflow.structure.container.c;
import com.raizlabs.android.dbflow.structure.database.f;

/**
 * <pre>
 * 课程的视频进度
 * </pre>
 */
public final class CourseVideoProgress_Container extends c<CourseVideoProgress> {
    /**
     * Converts progress data between the model type and the String stored in progress_data. Both
     * the insert path and the cursor path use this one instance.
     */
    private final ProgressData.ListConverter progressDataConverter = new ProgressData.ListConverter();

    /**
     * Registers each column's Java type. The order here matches
     * CourseVideoProgress_Table.getAllColumnProperties(). progress_data is registered as
     * ProgressData even though the converter stores it as a String.
     */
    public CourseVideoProgress_Container(g holderDefinition, com.raizlabs.android.dbflow.config.f databaseDefinition) {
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
     * Leaves _id out, so an insert never carries the id. Null fields are written as explicit SQL
     * NULLs rather than being skipped.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, b_2<CourseVideoProgress, ?> container) {
        String videoId = container.f("videoId");
        if (videoId!= null) {
            values.put(CourseVideoProgress_Table.video_id.e(), videoId);
        } else {
            values.putNull(CourseVideoProgress_Table.video_id.e());
        }
        String courseId = container.f("courseId");
        if (courseId!= null) {
            values.put(CourseVideoProgress_Table.course_id.e(), courseId);
        } else {
            values.putNull(CourseVideoProgress_Table.course_id.e());
        }
        String userId = container.f("userId");
        if (userId!= null) {
            values.put(CourseVideoProgress_Table.user_id.e(), userId);
        } else {
            values.putNull(CourseVideoProgress_Table.user_id.e());
        }
        // A null ProgressData, or a converter result of null, ends up as a NULL column value.
        String progressData = progressDataConverter.getDBValue((ProgressData) container.a("progressData"));
        if (progressData!= null) {
            values.put(CourseVideoProgress_Table.progress_data.e(), progressData);
        } else {
            values.putNull(CourseVideoProgress_Table.progress_data.e());
        }
    }

    /**
     * Same columns as the insert path plus _id. The id is put first, then the shared insert
     * columns are added.
     */
    @Override
    public final void bindToContentValues(ContentValues values, b_2<CourseVideoProgress, ?> container) {
        values.put(CourseVideoProgress_Table._id.e(), Long.valueOf(container.d("id")));
        bindToInsertValues(values, container);
    }

    /**
     * Binds the four non-id columns at start+1 through start+4. With start 0 they take positions
     * 1–4.
     */
    @Override
    public final void bindToInsertStatement(f statement, b_2<CourseVideoProgress, ?> container, int start) {
        String videoId = container.f("videoId");
        if (videoId != null) {
            statement.a(start + 1, videoId);
        } else {
            statement.a(start + 1);
        }
        String courseId = container.f("courseId");
        if (courseId != null) {
            statement.a(start + 2, courseId);
        } else {
            statement.a(start + 2);
        }
        String userId = container.f("userId");
        if (userId != null) {
            statement.a(start + 3, userId);
        } else {
            statement.a(start + 3);
        }
        String progressData = progressDataConverter.getDBValue((ProgressData) container.a("progressData"));
        if (progressData != null) {
            statement.a(start + 4, progressData);
        } else {
            statement.a(start + 4);
        }
    }

    /**
     * Puts the id at position 1 and shifts the insert columns by one. videoId goes to 2, courseId
     * to 3, userId to 4 and progressData to 5. Any change to column order must keep both methods
     * in step.
     */
    public final void bindToStatement(f statement, b_2<CourseVideoProgress, ?> container) {
        statement.a(1, container.d("id"));
        bindToInsertStatement(statement, container, 1);
    }

    @Override
    public final boolean exists(b_2<CourseVideoProgress, ?> container, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        // An id of 0 or less returns false without running the count query. Such rows are treated
        // as not yet stored.
        return container.d("id") > 0 && new p(k.a(new d[0])).a(CourseVideoProgress.class).a(getPrimaryConditionClause(container)).a(wrapper) > 0;
    }

    /**
     * The primary key is _id alone, taken from the container's "id" value.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.e getPrimaryConditionClause(b_2<CourseVideoProgress, ?> container) {
        com.raizlabs.android.dbflow.sql.language.e clause = com.raizlabs.android.dbflow.sql.language.e.i();
        clause.a(CourseVideoProgress_Table._id.b(container.d("id")));
        return clause;
    }

    @Override
    public final CourseVideoProgress toModel(b_2<CourseVideoProgress, ?> container) {
        CourseVideoProgress model = new CourseVideoProgress();
        model.setVideoId(container.f("videoId"));
        model.setId(container.d("id"));
        model.setCourseId(container.f("courseId"));
        model.setUserId(container.f("userId"));
        model.setProgressData((ProgressData) container.a("progressData"));
        return model;
    }

    /**
     * A missing column (index -1) and a SQL NULL are handled the same way: the entry is cleared
     * instead of being set.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, b_2<CourseVideoProgress, ?> container) {
        int index_videoId = cursor.getColumnIndex("video_id");
        if (index_videoId != -1 && !cursor.isNull(index_videoId)) {
            container.a("videoId", cursor.getString(index_videoId));
        } else {
            container.b("videoId");
        }
        int index_id = cursor.getColumnIndex("_id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            container.a("id", Long.valueOf(cursor.getLong(index_id)));
        } else {
            container.b("id");
        }
        int index_courseId = cursor.getColumnIndex("course_id");
        if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
            container.a("courseId", cursor.getString(index_courseId));
        } else {
            container.b("courseId");
        }
        int index_userId = cursor.getColumnIndex("user_id");
        if (index_userId != -1 && !cursor.isNull(index_userId)) {
            container.a("userId", cursor.getString(index_userId));
        } else {
            container.b("userId");
        }
        int index_progressData = cursor.getColumnIndex("progress_data");
        if (index_progressData != -1 && !cursor.isNull(index_progressData)) {
            // progress_data is read back as a String and converted to ProgressData before it is
            // stored in the container.
            container.a("progressData", progressDataConverter.getModelValue(cursor.getString(index_progressData)));
        } else {
            container.b("progressData");
        }
    }

    /**
     * The foreign-key reference holds only _id, taken from the model's id.
     */
    @Override
    public final ForeignKeyContainer<CourseVideoProgress> toForeignKeyContainer(CourseVideoProgress model) {
        ForeignKeyContainer<CourseVideoProgress> foreignKeyContainer = new ForeignKeyContainer<>(CourseVideoProgress.class);
        foreignKeyContainer.a(CourseVideoProgress_Table._id, Long.valueOf(model.getId()));
        return foreignKeyContainer;
    }
}
