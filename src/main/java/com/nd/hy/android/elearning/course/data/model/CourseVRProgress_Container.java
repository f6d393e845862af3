/*
 * Maps CourseVRProgress values between the `course_vr_progress` table and a ModelContainer, a
 * keyed holder that addresses values by field name (vrId, id, courseId, userId, progressData)
 * rather than by column name. Writes read each field out of the container into ContentValues or a
 * DatabaseStatement, and ProgressData.ListConverter turns progressData into text. Reads go the
 * other way: loadFromCursor fills the container, and toModel then builds a CourseVRProgress from
 * it. Only the long _id identifies a row, and it drives exists, the primary-key clause and the
 * foreign-key container.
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
 * Model container converter for {@link CourseVRProgress}.
 */
public final class CourseVRProgress_Container extends ModelContainerAdapter<CourseVRProgress> {

    /**
     * One converter instance serves every write and read here, so progress_data is stored as the
     * string form it produces and parsed back by the same class.
     */
    private final ProgressData.ListConverter typeConverterListConverter = new ProgressData.ListConverter();

    /**
     * Registers the column types of this table.
     *
     * @param manager
     * @param databaseDefinition
     */
    public CourseVRProgress_Container(DatabaseHolder manager, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);

        // Records the Java type of each column under its column name; progress_data is registered
        // as ProgressData even though it is bound as a string.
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
    public final void bindToInsertValues(ContentValues values, ModelContainer<CourseVRProgress, ?> modelContainer) {
        // Fills every column except _id, so an insert lets the database assign the key; a null
        // field becomes an explicit SQL NULL rather than being left out of the values.
        String refvrId = modelContainer.getStringValue("vrId");
        if (refvrId != null) {
            values.put(CourseVRProgress_Table.vr_id.getCursorKey(), refvrId);
        } else {
            values.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
        }


        String refcourseId = modelContainer.getStringValue("courseId");
        if (refcourseId != null) {
            values.put(CourseVRProgress_Table.course_id.getCursorKey(), refcourseId);
        } else {
            values.putNull(CourseVRProgress_Table.course_id.getCursorKey());
        }


        String refuserId = modelContainer.getStringValue("userId");
        if (refuserId != null) {
            values.put(CourseVRProgress_Table.user_id.getCursorKey(), refuserId);
        } else {
            values.putNull(CourseVRProgress_Table.user_id.getCursorKey());
        }


        // The container value is cast to ProgressData before conversion, so a container holding
        // another type under progressData fails here with a ClassCastException.
        String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
        if (refprogressData != null) {
            values.put(CourseVRProgress_Table.progress_data.getCursorKey(), refprogressData);
        } else {
            values.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
        }

    }

    @Override
    public final void bindToContentValues(ContentValues values, ModelContainer<CourseVRProgress, ?> modelContainer) {
        // Puts _id first and then reuses bindToInsertValues for the other four columns, so values
        // used for an update also carry the key.
        values.put(CourseVRProgress_Table._id.getCursorKey(), modelContainer.getLongValue("id"));

        bindToInsertValues(values, modelContainer);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<CourseVRProgress, ?> modelContainer, int start) {
        // Binds the four non-key columns at positions start+1 to start+4, in the order vr_id,
        // course_id, user_id, progress_data; with start 0 they fill placeholders 1 to 4, and this
        // order must match the column list of the statement being bound.
        String refvrId = modelContainer.getStringValue("vrId");
        if (refvrId != null) {
            sqLiteStatement.bindString(start + 1, refvrId);
        } else {
            sqLiteStatement.bindNull(start + 1);
        }


        String refcourseId = modelContainer.getStringValue("courseId");
        if (refcourseId != null) {
            sqLiteStatement.bindString(start + 2, refcourseId);
        } else {
            sqLiteStatement.bindNull(start + 2);
        }


        String refuserId = modelContainer.getStringValue("userId");
        if (refuserId != null) {
            sqLiteStatement.bindString(start + 3, refuserId);
        } else {
            sqLiteStatement.bindNull(start + 3);
        }


        String refprogressData = typeConverterListConverter.getDBValue((ProgressData) modelContainer.getValue("progressData"));
        if (refprogressData != null) {
            sqLiteStatement.bindString(start + 4, refprogressData);
        } else {
            sqLiteStatement.bindNull(start + 4);
        }

    }

    public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<CourseVRProgress, ?> modelContainer) {

        // Binds id to placeholder 1 and then passes start 1, so vr_id through progress_data land
        // on placeholders 2 to 5.
        sqLiteStatement.bindLong(1, modelContainer.getLongValue("id"));
        bindToInsertStatement(sqLiteStatement, modelContainer, 1);
    }

    @Override
    public final boolean exists(ModelContainer<CourseVRProgress, ?> modelContainer, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of 0 or below counts as never saved and returns false without querying; otherwise
        // a COUNT over the primary-key clause decides, so a positive id whose row was deleted also
        // gives false.
        return modelContainer.getLongValue("id") > 0
                && new Select(Method.count())
                .from(CourseVRProgress.class)
                .where(getPrimaryConditionClause(modelContainer))
                .count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(ModelContainer<CourseVRProgress, ?> modelContainer) {
        ConditionGroup clause = ConditionGroup.clause();
        // Only _id identifies the row, so two rows with the same vr_id, course and user are still
        // separate records.
        clause.and(CourseVRProgress_Table._id.eq(modelContainer.getLongValue("id")));
        return clause;
    }

    @Override
    public final CourseVRProgress toModel(ModelContainer<CourseVRProgress, ?> modelContainer) {
        // Copies each container value into a fresh model; nothing here reads the database, so
        // loadFromCursor or explicit puts must fill the container first.
        CourseVRProgress model = new CourseVRProgress();

        model.setVrId(modelContainer.getStringValue("vrId"));
        model.setId(modelContainer.getLongValue("id"));
        model.setCourseId(modelContainer.getStringValue("courseId"));
        model.setUserId(modelContainer.getStringValue("userId"));
        // The container holds the ProgressData that loadFromCursor already converted.
        model.setProgressData((ProgressData) modelContainer.getValue("progressData"));
        return model;
    }

    @Override
    public final void loadFromCursor(Cursor cursor, ModelContainer<CourseVRProgress, ?> modelContainer) {
        // Each column is looked up by name, so a cursor with only some of the columns, or with
        // them in another order, still works; a column that is absent (index -1) or holds NULL
        // gets the container's default for that key instead of a value.
        int index_vr_id = cursor.getColumnIndex("vr_id");
        if (index_vr_id != -1 && !cursor.isNull(index_vr_id)) {
            modelContainer.put("vrId", cursor.getString(index_vr_id));
        } else {
            modelContainer.putDefault("vrId");
        }
        int index__id = cursor.getColumnIndex("_id");
        if (index__id != -1 && !cursor.isNull(index__id)) {
            modelContainer.put("id", cursor.getLong(index__id));
        } else {
            modelContainer.putDefault("id");
        }
        int index_course_id = cursor.getColumnIndex("course_id");
        if (index_course_id != -1 && !cursor.isNull(index_course_id)) {
            modelContainer.put("courseId", cursor.getString(index_course_id));
        } else {
            modelContainer.putDefault("courseId");
        }
        int index_user_id = cursor.getColumnIndex("user_id");
        if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
            modelContainer.put("userId", cursor.getString(index_user_id));
        } else {
            modelContainer.putDefault("userId");
        }
        int index_progress_data = cursor.getColumnIndex("progress_data");
        if (index_progress_data != -1 && !cursor.isNull(index_progress_data)) {
            // progress_data is read as text and turned back into a ProgressData by the shared
            // converter before it is stored under progressData.
            modelContainer.put("progressData", typeConverterListConverter.getModelValue(cursor.getString(index_progress_data)));
        } else {
            modelContainer.putDefault("progressData");
        }
    }

    @Override
    public final ForeignKeyContainer<CourseVRProgress> toForeignKeyContainer(CourseVRProgress model) {
        // Only the key goes into the foreign-key container, so a reference to this model carries
        // its _id and none of its other fields.
        ForeignKeyContainer<CourseVRProgress> foreignKeyContainer = new ForeignKeyContainer<CourseVRProgress>(CourseVRProgress.class);

        foreignKeyContainer.put(CourseVRProgress_Table._id, model.getId());

        return foreignKeyContainer;
    }

}
