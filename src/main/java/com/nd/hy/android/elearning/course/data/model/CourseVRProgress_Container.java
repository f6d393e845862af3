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
 * Model container converter for {@link CourseVRProgress}.
 */
public final class CourseVRProgress_Container extends c<CourseVRProgress> {

    /**
     * One converter instance serves every row; progress_data holds the string it produces, and
     * getModelValue reads that string back.
     */
    private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

    /**
     * Registers the column types of this table.
     *
     * @param manager
     * @param databaseDefinition
     */
    public CourseVRProgress_Container(g manager, com.raizlabs.android.dbflow.config.f databaseDefinition) {
        super(databaseDefinition);

        // Keys are column names, not model property names. progress_data is registered as
        // ProgressData even though the value bound for it is the converter's string.
        columnMap.put("vr_id", String.class);
        columnMap.put("_id", long.class);
        columnMap.put("course_id", String.class);
        columnMap.put("user_id", String.class);
        columnMap.put("progress_data", ProgressData.class);
    }

    @Override
    public final Class<CourseVRProgress> getModelClass() {
        return CourseVRProgress.class;
    }

    @Override
    public final String getTableName() {
        return "`course_vr_progress`";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, b_2<CourseVRProgress, ?> modelContainer) {
        // Insert values leave _id out. A null field becomes an explicit SQL NULL through putNull
        // instead of a missing key.
        String refvrId = modelContainer.f("vrId");
        if (refvrId != null) {
            values.put(CourseVRProgress_Table.vr_id.e(), refvrId);
        } else {
            values.putNull(CourseVRProgress_Table.vr_id.e());
        }


        String refcourseId = modelContainer.f("courseId");
        if (refcourseId != null) {
            values.put(CourseVRProgress_Table.course_id.e(), refcourseId);
        } else {
            values.putNull(CourseVRProgress_Table.course_id.e());
        }


        String refuserId = modelContainer.f("userId");
        if (refuserId != null) {
            values.put(CourseVRProgress_Table.user_id.e(), refuserId);
        } else {
            values.putNull(CourseVRProgress_Table.user_id.e());
        }


        // Unlike the adapter, the container value reaches the converter with no null check first,
        // so any null here goes straight to getDBValue.
        String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.a("progressData"));
        if (refprogressData != null) {
            values.put(CourseVRProgress_Table.progress_data.e(), refprogressData);
        } else {
            values.putNull(CourseVRProgress_Table.progress_data.e());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, b_2<CourseVRProgress, ?> modelContainer) {
        // The full set is _id plus the four insert columns, for writes that name the row
        // explicitly.
        values.put(CourseVRProgress_Table._id.e(), modelContainer.d("id"));

        bindToInsertValues(values, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(f sqLiteStatement, b_2<CourseVRProgress, ?> modelContainer, int start) {
        // Positions run start+1 to start+4 in the order vr_id, course_id, user_id, progress_data;
        // with start 0 that is 1 to 4. The one-argument call is taken when the value is null.
        String refvrId = modelContainer.f("vrId");
        if (refvrId != null) {
            sqLiteStatement.a(start + 1, refvrId);
        } else {
            sqLiteStatement.a(start + 1);
        }


        String refcourseId = modelContainer.f("courseId");
        if (refcourseId != null) {
            sqLiteStatement.a(start + 2, refcourseId);
        } else {
            sqLiteStatement.a(start + 2);
        }


        String refuserId = modelContainer.f("userId");
        if (refuserId != null) {
            sqLiteStatement.a(start + 3, refuserId);
        } else {
            sqLiteStatement.a(start + 3);
        }


        String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.a("progressData"));
        if (refprogressData != null) {
            sqLiteStatement.a(start + 4, refprogressData);
        } else {
            sqLiteStatement.a(start + 4);
        }

    }

    public final void bindToStatement(f sqLiteStatement, b_2<CourseVRProgress, ?> modelContainer) {

        // _id takes position 1, and start 1 shifts the other four columns to positions 2 through
        // 5.
        sqLiteStatement.a(1, modelContainer.d("id"));
        bindToInsertStatement(sqLiteStatement, modelContainer, 1);
    }

    @Override
    public final boolean exists(b_2<CourseVRProgress, ?> modelContainer, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        // An id of 0 or less returns false without querying. Otherwise the row exists only if a
        // query on _id counts more than zero rows.
        return modelContainer.d("id") > 0
                && new p(k.a())
                .a(CourseVRProgress.class)
                .a(getPrimaryConditionClause(modelContainer))
                .a(wrapper) > 0;
    }

    @Override
    public final e getPrimaryConditionClause(b_2<CourseVRProgress, ?> modelContainer) {
        // The primary key is _id alone; no other column takes part in matching a row.
        e clause = e.i();
        clause.a(CourseVRProgress_Table._id.b(modelContainer.d("id")));
        return clause;
    }

    @Override
    public final CourseVRProgress toModel(b_2<CourseVRProgress, ?> modelContainer) {
        CourseVRProgress model = new CourseVRProgress();

        model.setVrId(modelContainer.f("vrId"));
        model.setId(modelContainer.d("id"));
        model.setCourseId(modelContainer.f("courseId"));
        model.setUserId(modelContainer.f("userId"));
        // The container holds the ProgressData that loadFromCursor already converted.
        model.setProgressData((ProgressData) modelContainer.a("progressData"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, b_2<CourseVRProgress, ?> modelContainer) {
        int index_vr_id = cursor.getColumnIndex("vr_id");
        // A column missing from the cursor (index -1) and a SQL NULL both take the else branch.
        if (index_vr_id != -1 && !cursor.isNull(index_vr_id)) {
            modelContainer.a("vrId", cursor.getString(index_vr_id));
        } else {
            modelContainer.b("vrId");
        }
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            modelContainer.a("id", cursor.getLong(index__id));
        } else {
            modelContainer.b("id");
        }
        int index_course_id = cursor.getColumnIndex("course_id");
        if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
            modelContainer.a("courseId", cursor.getString(index_course_id));
        } else {
            modelContainer.b("courseId");
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            modelContainer.a("userId", cursor.getString(index_user_id));
        } else {
            modelContainer.b("userId");
        }
        int index_progress_data = cursor.getColumnIndex("progress_data");
        if (index_progress_data != -1 && !cursor.isNull(index_progress_data)) {
            modelContainer.a("progressData", typeConverterListConverter.getModelValue(cursor.getString(index_progress_data)));
        } else {
            modelContainer.b("progressData");
        }
    }

    @Override
    public final ForeignKeyContainer<CourseVRProgress> toForeignKeyContainer(CourseVRProgress model) {
        ForeignKeyContainer<CourseVRProgress> foreignKeyContainer = new ForeignKeyContainer<CourseVRProgress>(CourseVRProgress.class);

        // Only _id is copied into the foreign key reference.
        foreignKeyContainer.a(CourseVRProgress_Table._id, model.getId());

        return foreignKeyContainer;
    }

}
