/*
 * Declares the four column properties of the learninglist table for EleStudyListInfo_Adapter, and
 * resolves a column name to its property through getProperty.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleStudyListInfo_Table {
	/**
	 * Primary Converter for EleStudyListInfo
	 */
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
	};
	
	public static final Property<Integer> count = new Property<Integer>(EleStudyListInfo.class, "count");

	/**
	 * Typed as a list of items, but the column itself holds the text produced by
	 * EleStudyListItem.ListConverter.
	 */
	public static final Property<List<EleStudyListItem>> items = new Property<List<EleStudyListItem>>(EleStudyListInfo.class, "items");

	public static final Property<String> user_id = new Property<String>(EleStudyListInfo.class, "user_id");

	/**
	 * Declared as IntProperty, unlike the other columns; the adapter binds the status value
	 * directly, with no null check.
	 */
	public static final IntProperty status = new IntProperty(EleStudyListInfo.class, "status");

	public static final IProperty[] getAllColumnProperties() {
		// Builds a new array on each call, in the same order as the INSERT column list.
		return new IProperty[]{count,items,user_id,status};
	}
	
	public static BaseProperty getProperty(String columnName) {
		// After quoting, both unquoted and backtick-quoted names match the cases below. A name
		// outside these four columns throws IllegalArgumentException.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch(columnName) {
			case "`count`": {
				return count;
			}
			case "`items`": {
				return items;
			}
			case "`user_id`": {
				return user_id;
			}
			case "`status`": {
				return status;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
