/*
 * Maps EleMyStudyData objects to and from rows of the ele_study_data table for DBFlow's
 * ModelAdapter. Writes go through bindToInsertValues or bindToInsertStatement, and both put the
 * six fields in the same column order as the INSERT text. Reads go through loadFromCursor, which
 * finds columns by name. Column keys and properties come from EleMyStudyData_Table. A row is
 * identified by user_id alone, both in the table's primary key and in getPrimaryConditionClause,
 * so exists matches at most one row per user.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class EleMyStudyData_Adapter extends ModelAdapter<EleMyStudyData> {
	
	public EleMyStudyData_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}
	
	@Override
	public final Class<EleMyStudyData> getModelClass() {
		return EleMyStudyData.class;
	}
	
	@Override
	public final String getTableName() {
		return "`ele_study_data`";
	}
	
	@Override
	public final IProperty[] getAllColumnProperties() {
		return EleMyStudyData_Table.getAllColumnProperties();
	}
	
	/**
	 * Fills ContentValues with all six columns. A null getter value is stored with putNull rather
	 * than left out, so the key is still present and the column is written as SQL NULL.
	 */
	@SuppressWarnings("RedundantIfStatement")
	@Override
	public final void bindToInsertValues(ContentValues contentValues, EleMyStudyData model) {
		if (model.getProjectId() != null) {
			contentValues.put(EleMyStudyData_Table.project_id.getCursorKey(), model.getProjectId());
		} else {
			contentValues.putNull(EleMyStudyData_Table.project_id.getCursorKey());
		}
		if (model.getTotalStudyDay() != null) {
			contentValues.put(EleMyStudyData_Table.total_study_day.getCursorKey(), model.getTotalStudyDay());
		} else {
			contentValues.putNull(EleMyStudyData_Table.total_study_day.getCursorKey());
		}
		if (model.getTotalCompleteCourse() != null) {
			contentValues.put(EleMyStudyData_Table.total_complete_course.getCursorKey(), model.getTotalCompleteCourse());
		} else {
			contentValues.putNull(EleMyStudyData_Table.total_complete_course.getCursorKey());
		}
		if (model.getTotalStudyTime() != null) {
			contentValues.put(EleMyStudyData_Table.total_study_time.getCursorKey(), model.getTotalStudyTime());
		} else {
			contentValues.putNull(EleMyStudyData_Table.total_study_time.getCursorKey());
		}
		if (model.getRank() != null) {
			contentValues.put(EleMyStudyData_Table.rank.getCursorKey(), model.getRank());
		} else {
			contentValues.putNull(EleMyStudyData_Table.rank.getCursorKey());
		}
		if (model.getUserId() != null) {
			contentValues.put(EleMyStudyData_Table.user_id.getCursorKey(), model.getUserId());
		} else {
			contentValues.putNull(EleMyStudyData_Table.user_id.getCursorKey());
		}
	}
	
	/**
	 * Reuses the insert mapping unchanged, so these values also carry user_id and every other
	 * column.
	 */
	@Override
	public final void bindToContentValues(ContentValues contentValues, EleMyStudyData model) {
		bindToInsertValues(contentValues, model);
	}
	
	/**
	 * Binds the six values to parameters start+1 through start+6, in the column order of
	 * getInsertStatementQuery. With start 0, project_id goes to parameter 1 and user_id to
	 * parameter 6. Counts are bound with bindLong, text with bindString, and a null getter value
	 * binds NULL.
	 */
	@SuppressWarnings("RedundantIfStatement")
	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EleMyStudyData model, int start) {
		if (model.getProjectId() != null) {
			sqLiteStatement.bindString(start + 1, model.getProjectId());
		} else {
			sqLiteStatement.bindNull(start + 1);
		}
		if (model.getTotalStudyDay() != null) {
			sqLiteStatement.bindLong(start + 2, model.getTotalStudyDay());
		} else {
			sqLiteStatement.bindNull(start + 2);
		}
		if (model.getTotalCompleteCourse() != null) {
			sqLiteStatement.bindLong(start + 3, model.getTotalCompleteCourse());
		} else {
			sqLiteStatement.bindNull(start + 3);
		}
		if (model.getTotalStudyTime() != null) {
			sqLiteStatement.bindLong(start + 4, model.getTotalStudyTime());
		} else {
			sqLiteStatement.bindNull(start + 4);
		}
		if (model.getRank() != null) {
			sqLiteStatement.bindString(start + 5, model.getRank());
		} else {
			sqLiteStatement.bindNull(start + 5);
		}
		if (model.getUserId() != null) {
			sqLiteStatement.bindString(start + 6, model.getUserId());
		} else {
			sqLiteStatement.bindNull(start + 6);
		}
	}
	
	@Override
	public final void bindToStatement(DatabaseStatement sqLiteStatement, EleMyStudyData model) {
		// Offset 0 makes the parameter indexes 1 to 6, matching the placeholders of the INSERT
		// text.
		bindToInsertStatement(sqLiteStatement, model, 0);
	}
	
	@Override
	public final String getInsertStatementQuery() {
		// This column order must match the start+1 to start+6 order in bindToInsertStatement;
		// reordering one without the other writes values into the wrong columns.
		return "INSERT INTO `ele_study_data`(`project_id`,`total_study_day`,`total_complete_course`,`total_study_time`,`rank`,`user_id`) VALUES (?,?,?,?,?,?)";
	}
	
	@SuppressWarnings("StringBufferReplaceableByString")
	@Override
	public final String getCompiledStatementQuery() {
		// Returns exactly the insert query, so the compiled statement has the same six
		// placeholders.
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append(getInsertStatementQuery());
		return queryBuilder.toString();
	}
	
	@Override
	public final String getCreationQuery() {
		// user_id is the only primary key column, so a plain insert of a second row with the same
		// user_id violates the key. IF NOT EXISTS leaves an existing table untouched.
		return "CREATE TABLE IF NOT EXISTS `ele_study_data`(`project_id` TEXT,`total_study_day` INTEGER,`total_complete_course` INTEGER,`total_study_time` INTEGER,`rank` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
	}
	
	/**
	 * Looks each column up by name, so the column order of the cursor does not matter. A column
	 * absent from the cursor (index -1) or holding SQL NULL sets the field to null, so a reused
	 * model loaded from a narrower query loses the fields that were not selected.
	 */
	@Override
	public final void loadFromCursor(Cursor cursor, EleMyStudyData model) {
		int index_project_id = cursor.getColumnIndex("project_id");
		if (index_project_id != -1 && !cursor.isNull(index_project_id)) {
			model.setProjectId(cursor.getString(index_project_id));
		} else {
			model.setProjectId(null);
		}
		int index_total_study_day = cursor.getColumnIndex("total_study_day");
		if (index_total_study_day != -1 && !cursor.isNull(index_total_study_day)) {
			model.setTotalStudyDay(cursor.getInt(index_total_study_day));
		} else {
			model.setTotalStudyDay(null);
		}
		int index_total_complete_course = cursor.getColumnIndex("total_complete_course");
		if (index_total_complete_course != -1 && !cursor.isNull(index_total_complete_course)) {
			model.setTotalCompleteCourse(cursor.getInt(index_total_complete_course));
		} else {
			model.setTotalCompleteCourse(null);
		}
		int index_total_study_time = cursor.getColumnIndex("total_study_time");
		if (index_total_study_time != -1 && !cursor.isNull(index_total_study_time)) {
			model.setTotalStudyTime(cursor.getInt(index_total_study_time));
		} else {
			model.setTotalStudyTime(null);
		}
		int index_rank = cursor.getColumnIndex("rank");
		if (index_rank != -1 && !cursor.isNull(index_rank)) {
			model.setRank(cursor.getString(index_rank));
		} else {
			model.setRank(null);
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUserId(cursor.getString(index_user_id));
		} else {
			model.setUserId(null);
		}
	}
	
	@Override
	public final boolean exists(EleMyStudyData model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
		// Runs a COUNT query with the primary-key clause and returns true when at least one row
		// has this model's user_id.
		return new Select(Method.count(new IProperty[0]))
			.from(EleMyStudyData.class)
			.where(getPrimaryConditionClause(model))
			.count(databaseWrapper) > 0;
	}
	
	@Override
	public final ConditionGroup getPrimaryConditionClause(EleMyStudyData model) {
		// Only user_id takes part in the match, as in the table's PRIMARY KEY; the other five
		// fields are ignored.
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(EleMyStudyData_Table.user_id.eq(model.getUserId()));
		return clause;
	}
	
	@Override
	public final EleMyStudyData newInstance() {
		return new EleMyStudyData();
	}
	
	@Override
	public final BaseProperty getProperty(String columnName) {
		// Delegates to the table class, which throws IllegalArgumentException for any name that is
		// not one of the six columns.
		return EleMyStudyData_Table.getProperty(columnName);
	}
}
