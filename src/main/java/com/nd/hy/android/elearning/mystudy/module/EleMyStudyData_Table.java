package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column handles for ele_study_data. Their names must match the columns in the adapter's creation
 * and insert queries.
 */
public final class EleMyStudyData_Table {
	/**
	 * Primary Converter for EleMyStudyData
	 */
	public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
	};
	
	public static final g<String> project_id = new g<String>(EleMyStudyData.class, "project_id");

	public static final g<Integer> total_study_day = new g<Integer>(EleMyStudyData.class, "total_study_day");

	public static final g<Integer> total_complete_course = new g<Integer>(EleMyStudyData.class, "total_complete_course");

	public static final g<Integer> total_study_time = new g<Integer>(EleMyStudyData.class, "total_study_time");

	public static final g<String> rank = new g<String>(EleMyStudyData.class, "rank");

	public static final g<String> user_id = new g<String>(EleMyStudyData.class, "user_id");

	/**
	 * Builds a new array on every call, in the same order as the insert query's columns.
	 */
	public static final d[] getAllColumnProperties() {
		return new d[]{project_id,total_study_day,total_complete_course,total_study_time,rank,user_id};
	}
	
	/**
	 * The case labels include backticks. Any name other than these six columns throws
	 * IllegalArgumentException, including a column from another table.
	 */
	public static a_2 getProperty(String columnName) {
		columnName = c_2.c(columnName);
		switch(columnName) {
			case "`project_id`": {
				return project_id;
			}
			case "`total_study_day`": {
				return total_study_day;
			}
			case "`total_complete_course`": {
				return total_complete_course;
			}
			case "`total_study_time`": {
				return total_study_time;
			}
			case "`rank`": {
				return rank;
			}
			case "`user_id`": {
				return user_id;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
