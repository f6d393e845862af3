/*
 * Holds the six column properties of the ele_study_data table, which EleMyStudyData_Adapter uses
 * for ContentValues keys, the primary-key clause and column lookup. getProperty resolves a column
 * name, with or without backticks, to its property.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class EleMyStudyData_Table {
	/**
	 * Primary Converter for EleMyStudyData
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
	};
	
	public static final Property<String> project_id = new Property<String>(EleMyStudyData.class, "project_id");

	public static final Property<Integer> total_study_day = new Property<Integer>(EleMyStudyData.class, "total_study_day");

	public static final Property<Integer> total_complete_course = new Property<Integer>(EleMyStudyData.class, "total_complete_course");

	public static final Property<Integer> total_study_time = new Property<Integer>(EleMyStudyData.class, "total_study_time");

	public static final Property<String> rank = new Property<String>(EleMyStudyData.class, "rank");

	public static final Property<String> user_id = new Property<String>(EleMyStudyData.class, "user_id");

	/**
	 * Builds a new array on each call, in the same order as the INSERT column list.
	 */
	public static final IProperty[] getAllColumnProperties() {
		return new IProperty[]{project_id,total_study_day,total_complete_course,total_study_time,rank,user_id};
	}
	
	public static BaseProperty getProperty(String columnName) {
		// Quoting first lets both rank and `rank` reach the case labels below, all of which are
		// written with backticks. Any other name, including a column of another table, falls to
		// the default and throws.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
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
