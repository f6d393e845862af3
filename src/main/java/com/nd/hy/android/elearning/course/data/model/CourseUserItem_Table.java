/*
 * Holds the column property objects for the course_user_list table and maps a column name to its
 * property. getAllColumnProperties lists the seven columns in the same order the adapter binds
 * them. PROPERTY_CONVERTER sends name lookups through getProperty.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseUserItem_Table {
    /**
     * Lets callers that work by name reach the same property objects through getProperty,
     * including its exception on unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER
            = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String columnName) {
            return CourseUserItem_Table.getProperty(columnName);
        }
    };
    public static final Property<String> course_id
            = new Property<>(CourseUserItem.class, "course_id");
    public static final LongProperty user_id
            = new LongProperty(CourseUserItem.class, "user_id");
    /**
     * The entity-typed properties name TEXT columns, whose stored values are the converter strings
     * rather than the entity objects themselves.
     */
    public static final Property<CourseUserItem.AccessEntity> access = new Property<>(CourseUserItem.class, "access");
    public static final Property<CourseUserItem.ProgressEntity> progress
            = new Property<>(CourseUserItem.class, "progress");
    public static final IntProperty rank = new IntProperty(CourseUserItem.class, "rank");
    public static final IntProperty total = new IntProperty(CourseUserItem.class, "total");
    public static final Property<CourseUserItem.UserInfoEntity> user_info
            = new Property<>(CourseUserItem.class, "user_info");

    /**
     * Returns a new array on each call, so a caller can change it without affecting later calls.
     * The order is course_id, user_id, user_info, access, progress, rank, total.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{course_id, user_id, user_info, access, progress, rank, total};
    }

    /**
     * The cases are backtick-quoted column names. A name whose QueryBuilder.quoteIfNeeded result matches none of them
     * throws instead of returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        // Quoting first lets both user_id and `user_id` reach the same case. The match is exact
        // and case-sensitive, so "USER_ID" falls through to the default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`course_id`":
                property = course_id;
                break;
            case "`user_id`":
                property = user_id;
                break;
            case "`user_info`":
                property = user_info;
                break;
            case "`access`":
                property = access;
                break;
            case "`progress`":
                property = progress;
                break;
            case "`rank`":
                property = rank;
                break;
            case "`total`":
                property = total;
                break;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }
}
