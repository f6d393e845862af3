package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * Column handles for learninglist, named as in the adapter's queries.
 */
public final class EleStudyListInfo_Table {
	/**
	 * Primary Converter for EleStudyListInfo
	 */
	public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
	};
	
	public static final g<Integer> count = new g<Integer>(EleStudyListInfo.class, "count");

	public static final g<List<EleStudyListItem>> items = new g<List<EleStudyListItem>>(EleStudyListInfo.class, "items");

	public static final g<String> user_id = new g<String>(EleStudyListInfo.class, "user_id");

	public static final e status = new e(EleStudyListInfo.class, "status");

	/**
	 * Returns a new array per call, ordered like the insert query's columns.
	 */
	public static final d[] getAllColumnProperties() {
		return new d[]{count,items,user_id,status};
	}
	
	/**
	 * The case labels include backticks. Any name outside these four columns throws
	 * IllegalArgumentException.
	 */
	public static a_2 getProperty(String columnName) {
		columnName = c_2.c(columnName);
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
