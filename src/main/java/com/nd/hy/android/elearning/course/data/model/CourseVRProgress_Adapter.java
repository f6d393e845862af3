/*
 * Maps CourseVRProgress objects to rows of course_vr_progress and back for DBFlow. The row key is
 * an auto-increment _id. The plain insert query leaves it out so the database assigns it, and
 * updateAutoIncrement then copies it onto the model. The compiled query and bindToStatement
 * include _id ahead of the other four columns. progress_data is stored as TEXT through one list
 * converter, used both for writing and for loading.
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

public final class CourseVRProgress_Adapter extends ModelAdapter<CourseVRProgress> {
    private final ProgressData.ListConverter typeConverterListConverter;

    public CourseVRProgress_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.typeConverterListConverter = new ProgressData.ListConverter();
    }

    public final Class<CourseVRProgress> getModelClass() {
        return CourseVRProgress.class;
    }

    public final String getTableName() {
        return "`course_vr_progress`";
    }

    /**
     * Stores the given row id on the model as a long; longValue drops any fractional part.
     */
    public final void updateAutoIncrement(CourseVRProgress model,
            Number id) {
        model.setId(id.longValue());
    }

    public final Number getAutoIncrementingId(CourseVRProgress model) {
        return Long.valueOf(model.getId());
    }

    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    public final IProperty[] getAllColumnProperties() {
        return CourseVRProgress_Table.getAllColumnProperties();
    }

    /**
     * _id is left out here so an insert lets the database pick the key; bindToContentValues adds
     * it when a full row is needed.
     */
    public final void bindToInsertValues(ContentValues values,
            CourseVRProgress model) {
        if (model.getVrId() != null) {
            values.put(CourseVRProgress_Table.vr_id.getCursorKey(), model.getVrId());
        } else {
            values.putNull(CourseVRProgress_Table.vr_id.getCursorKey());
        }
        if (model.getCourseId() != null) {
            values.put(CourseVRProgress_Table.course_id.getCursorKey(), model.getCourseId());
        } else {
            values.putNull(CourseVRProgress_Table.course_id.getCursorKey());
        }
        // user_id is a String on this model and TEXT in the table, unlike the INTEGER user_id of
        // course_user_list.
        if (model.getUserId() != null) {
            values.put(CourseVRProgress_Table.user_id.getCursorKey(), model.getUserId());
        } else {
            values.putNull(CourseVRProgress_Table.user_id.getCursorKey());
        }
        String refProgressData;
        if (model.getProgressData() != null) {
            refProgressData = this.typeConverterListConverter.getDBValue(model.getProgressData());
        } else {
            refProgressData = null;
        }
        if (refProgressData != null) {
            values.put(CourseVRProgress_Table.progress_data.getCursorKey(), refProgressData);
        } else {
            values.putNull(CourseVRProgress_Table.progress_data.getCursorKey());
        }
    }

    public final void bindToContentValues(ContentValues values,
            CourseVRProgress model) {
        values.put(CourseVRProgress_Table._id.getCursorKey(), Long.valueOf(model.getId()));
        bindToInsertValues(values, model);
    }

    /**
     * Binds vr_id, course_id, user_id and progress_data at start+1 to start+4. Called with start
     * 0, this fills the four placeholders of getInsertStatementQuery.
     */
    public final void bindToInsertStatement(DatabaseStatement statement,
            CourseVRProgress model, int start) {
        if (model.getVrId() != null) {
            statement.bindString(start + 1, model.getVrId());
        } else {
            statement.bindNull(start + 1);
        }
        if (model.getCourseId() != null) {
            statement.bindString(start + 2, model.getCourseId());
        } else {
            statement.bindNull(start + 2);
        }
        if (model.getUserId() != null) {
            statement.bindString(start + 3, model.getUserId());
        } else {
            statement.bindNull(start + 3);
        }
        String refProgressData;
        if (model.getProgressData() != null) {
            refProgressData = this.typeConverterListConverter.getDBValue(model.getProgressData());
        } else {
            refProgressData = null;
        }
        if (refProgressData != null) {
            statement.bindString(start + 4, refProgressData);
        } else {
            statement.bindNull(start + 4);
        }
    }

    /**
     * The id takes placeholder 1, and passing start 1 shifts the other columns to placeholders 2
     * to 5, matching the five-column order of getCompiledStatementQuery. For a model with id 7,
     * placeholder 1 gets 7 and vr_id goes to placeholder 2.
     */
    public final void bindToStatement(DatabaseStatement statement,
            CourseVRProgress model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_vr_progress`(`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_vr_progress`(`_id`,`vr_id`,`course_id`,`user_id`,`progress_data`) VALUES (?,?,?,?,?)";
    }

    /**
     * The CREATE column order differs from the INSERT order. This does no harm, because both
     * INSERT queries name their columns explicitly.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `course_vr_progress`(`vr_id` TEXT,`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`course_id` TEXT,`user_id` TEXT,`progress_data` TEXT);";
    }

    public final void loadFromCursor(Cursor cursor, CourseVRProgress model) {
        int indexVrId = cursor.getColumnIndex("vr_id");
        if ((indexVrId != -1) && (!cursor.isNull(indexVrId))) {
            model.setVrId(cursor.getString(indexVrId));
        } else {
            model.setVrId(null);
        }
        // A missing or NULL _id loads as 0, which exists then treats as a row that was never
        // saved.
        int indexId = cursor.getColumnIndex("_id");
        if ((indexId != -1) && (!cursor.isNull(indexId))) {
            model.setId(cursor.getLong(indexId));
        } else {
            model.setId(0L);
        }
        int indexCourseId = cursor.getColumnIndex("course_id");
        if ((indexCourseId != -1) && (!cursor.isNull(indexCourseId))) {
            model.setCourseId(cursor.getString(indexCourseId));
        } else {
            model.setCourseId(null);
        }
        int indexUserId = cursor.getColumnIndex("user_id");
        if ((indexUserId != -1) && (!cursor.isNull(indexUserId))) {
            model.setUserId(cursor.getString(indexUserId));
        } else {
            model.setUserId(null);
        }
        int indexProgressData = cursor.getColumnIndex("progress_data");
        if ((indexProgressData != -1) && (!cursor.isNull(indexProgressData))) {
            model.setProgressData(this.typeConverterListConverter.getModelValue(cursor.getString(indexProgressData)));
        } else {
            model.setProgressData(null);
        }
    }

    public final boolean exists(CourseVRProgress model,
            com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of 0 or below returns false without touching the database; only a positive id runs
        // the COUNT query on _id.
        return (model.getId() > 0L) && (new Select(Method.count(new IProperty[0])).from(CourseVRProgress.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L);
    }

    /**
     * Only _id forms the key, so several rows may share the same vr id, course id and user id.
     */
    public final ConditionGroup getPrimaryConditionClause(CourseVRProgress model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseVRProgress_Table._id.eq(model.getId()));
        return clause;
    }

    public final CourseVRProgress newInstance() {
        return new CourseVRProgress();
    }

    public final BaseProperty getProperty(String name) {
        return CourseVRProgress_Table.getProperty(name);
    }
}
