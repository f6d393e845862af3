/*
 * Maps CourseUserItem objects to rows of the course_user_list table and back for DBFlow. Writing
 * goes through bindToInsertValues or bindToInsertStatement, which put seven columns in the same
 * order as the INSERT text. Reading goes through loadFromCursor. The user info, access and
 * progress entities are stored as TEXT by the three converters built in the constructor, and are
 * turned back into objects on load. Rows are keyed by the pair of course id and user id, which
 * getPrimaryConditionClause builds and exists counts against.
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

public final class CourseUserItem_Adapter extends ModelAdapter<CourseUserItem> {
    /**
     * The adapter creates one converter per entity column, once, and every bind and load call
     * shares them. Each converter turns its entity into the string held in a TEXT column and back
     * again.
     */
    private final CourseUserItem.ProgressEntity.ProgressConverter typeConverterProgressConverter;
    private final CourseUserItem.AccessEntity.AccessConverter typeConverterAccessConverter;
    private final CourseUserItem.UserInfoEntity.UserInfoConverter typeConverterUserInfoConverter;

    public CourseUserItem_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
            com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        this.typeConverterProgressConverter = new CourseUserItem.ProgressEntity.ProgressConverter();
        this.typeConverterAccessConverter = new CourseUserItem.AccessEntity.AccessConverter();
        this.typeConverterUserInfoConverter = new CourseUserItem.UserInfoEntity.UserInfoConverter();
    }

    public final Class<CourseUserItem> getModelClass() {
        return CourseUserItem.class;
    }

    public final String getTableName() {
        return "`course_user_list`";
    }

    public final IProperty[] getAllColumnProperties() {
        return CourseUserItem_Table.getAllColumnProperties();
    }

    public final void bindToInsertValues(ContentValues values,
            CourseUserItem model) {
        // Declared null up front, so it stays null when the model has no progress and the column
        // is then written as SQL NULL.
        String refProgress = null;
        if (model.getCourseId() != null) {
            values.put(CourseUserItem_Table.course_id.getCursorKey(),
                    model.getCourseId());
        } else {
            values.putNull(CourseUserItem_Table.course_id.getCursorKey());
        }
        // user_id, rank and total are primitives on the model, so they are always written and
        // never null; an unset user id goes in as 0.
        values.put(CourseUserItem_Table.user_id.getCursorKey(), Long.valueOf(model.getUserId()));
        String refUserInfo;
        // A null entity skips the converter. The column is also written as NULL if the converter
        // itself returns null.
        if (model.getUserInfo() != null) {
            refUserInfo = this.typeConverterUserInfoConverter
                    .getDBValue(model.getUserInfo());
        } else {
            refUserInfo = null;
        }
        if (refUserInfo != null) {
            values.put(CourseUserItem_Table.user_info.getCursorKey(), refUserInfo);
        } else {
            values.putNull(CourseUserItem_Table.user_info.getCursorKey());
        }
        String refAccess;
        if (model.getAccess() != null) {
            refAccess = this.typeConverterAccessConverter
                    .getDBValue(model.getAccess());
        } else {
            refAccess = null;
        }
        if (refAccess != null) {
            values.put(CourseUserItem_Table.access.getCursorKey(), refAccess);
        } else {
            values.putNull(CourseUserItem_Table.access.getCursorKey());
        }
        if (model.getProgress() != null) {
            refProgress = this.typeConverterProgressConverter
                    .getDBValue(model.getProgress());
        }
        if (refProgress != null) {
            values.put(CourseUserItem_Table.progress.getCursorKey(), refProgress);
        } else {
            values.putNull(CourseUserItem_Table.progress.getCursorKey());
        }
        values.put(CourseUserItem_Table.rank.getCursorKey(), Integer.valueOf(model.getRank()));
        values.put(CourseUserItem_Table.total.getCursorKey(), Integer.valueOf(model.getTotal()));
    }

    /**
     * The table has no auto-increment column, so the full set of content values is exactly the
     * insert values.
     */
    public final void bindToContentValues(ContentValues values,
            CourseUserItem model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binding positions run from start+1 to start+7 in the column order of
     * getInsertStatementQuery: course_id, user_id, user_info, access, progress, rank, total. With
     * start 0, the course id goes to placeholder 1 and total to placeholder 7. Reordering either
     * the binds or the query text puts values in the wrong columns.
     */
    public final void bindToInsertStatement(DatabaseStatement statement,
            CourseUserItem model, int start) {
        String refProgress = null;
        if (model.getCourseId() != null) {
            statement.bindString(start + 1, model.getCourseId());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getUserId());
        String refUserInfo;
        if (model.getUserInfo() != null) {
            refUserInfo = this.typeConverterUserInfoConverter
                    .getDBValue(model.getUserInfo());
        } else {
            refUserInfo = null;
        }
        if (refUserInfo != null) {
            statement.bindString(start + 3, refUserInfo);
        } else {
            statement.bindNull(start + 3);
        }
        String refAccess;
        if (model.getAccess() != null) {
            refAccess = this.typeConverterAccessConverter
                    .getDBValue(model.getAccess());
        } else {
            refAccess = null;
        }
        if (refAccess != null) {
            statement.bindString(start + 4, refAccess);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.getProgress() != null) {
            refProgress = this.typeConverterProgressConverter
                    .getDBValue(model.getProgress());
        }
        if (refProgress != null) {
            statement.bindString(start + 5, refProgress);
        } else {
            statement.bindNull(start + 5);
        }
        statement.bindLong(start + 6, model.getRank());
        statement.bindLong(start + 7, model.getTotal());
    }

    /**
     * Offset 0 because there is no separate id column to bind ahead of the insert columns.
     */
    public final void bindToStatement(DatabaseStatement statement, CourseUserItem model) {
        bindToInsertStatement(statement, model, 0);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * Identical to the insert query, since the model supplies every column, including both parts
     * of the key.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `course_user_list`(`course_id`,`user_id`,`user_info`,`access`,`progress`,`rank`,`total`) VALUES (?,?,?,?,?,?,?)";
    }

    /**
     * The composite primary key means a second insert with the same course id and user id pair
     * breaks the key constraint; the other columns have no constraint.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `course_user_list`(`course_id` TEXT,`user_id` INTEGER,`user_info` TEXT,`access` TEXT,`progress` TEXT,`rank` INTEGER,`total` INTEGER, PRIMARY KEY(`course_id`,`user_id`));";
    }

    /**
     * Columns are looked up by unquoted name. A column absent from the cursor (index -1) and a SQL
     * NULL are treated the same way: object fields get null, and user id, rank and total get 0.
     */
    public final void loadFromCursor(Cursor cursor, CourseUserItem model) {
        int indexCourseId = cursor.getColumnIndex("course_id");
        if ((indexCourseId != -1) && (!cursor.isNull(indexCourseId))) {
            model.setCourseId(cursor.getString(indexCourseId));
        } else {
            model.setCourseId(null);
        }
        int indexUserId = cursor.getColumnIndex("user_id");
        if ((indexUserId != -1) && (!cursor.isNull(indexUserId))) {
            model.setUserId(cursor.getLong(indexUserId));
        } else {
            model.setUserId(0L);
        }
        int indexUserInfo = cursor.getColumnIndex("user_info");
        if ((indexUserInfo != -1) && (!cursor.isNull(indexUserInfo))) {
            // The stored string goes back to the same converter that wrote it, so its two
            // directions must agree on the text format.
            model.setUserInfo(this.typeConverterUserInfoConverter.getModelValue(cursor.getString(indexUserInfo)));
        } else {
            model.setUserInfo(null);
        }
        int indexAccess = cursor.getColumnIndex("access");
        if ((indexAccess != -1) && (!cursor.isNull(indexAccess))) {
            model.setAccess(this.typeConverterAccessConverter.getModelValue(cursor.getString(indexAccess)));
        } else {
            model.setAccess(null);
        }
        int indexProgress = cursor.getColumnIndex("progress");
        if ((indexProgress != -1) && (!cursor.isNull(indexProgress))) {
            model.setProgress(this.typeConverterProgressConverter.getModelValue(cursor.getString(indexProgress)));
        } else {
            model.setProgress(null);
        }
        int indexRank = cursor.getColumnIndex("rank");
        if ((indexRank != -1) && (!cursor.isNull(indexRank))) {
            model.setRank(cursor.getInt(indexRank));
        } else {
            model.setRank(0);
        }
        int indexTotal = cursor.getColumnIndex("total");
        if ((indexTotal != -1) && (!cursor.isNull(indexTotal))) {
            model.setTotal(cursor.getInt(indexTotal));
        } else {
            model.setTotal(0);
        }
    }

    /**
     * Runs SELECT COUNT over rows matching both key parts and reports whether at least one was
     * found; no check happens before the query.
     */
    public final boolean exists(CourseUserItem model,
            com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return (new Select(Method.count(new IProperty[0])).from(CourseUserItem.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L);
    }

    /**
     * The two conditions are joined with AND, so a row matches only when both its course id and
     * its user id equal the model's values.
     */
    public final ConditionGroup getPrimaryConditionClause(
            CourseUserItem model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(CourseUserItem_Table.course_id.eq(model.getCourseId()));
        clause.and(CourseUserItem_Table.user_id.eq(model.getUserId()));
        return clause;
    }

    public final CourseUserItem newInstance() {
        return new CourseUserItem();
    }

    /**
     * Delegates to the table class, which throws IllegalArgumentException for an unknown column
     * name.
     */
    public final BaseProperty getProperty(String name) {
        return CourseUserItem_Table.getProperty(name);
    }
}
