package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for course_user_list, one per column.
 */
public final class CourseUserItem_Table {
    /**
     * Resolves names through getProperty, so an unknown name throws the same
     * IllegalArgumentException.
     */
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER
            = new BaseContentProvider.a_2() {
        public d fromName(String columnName) {
            return CourseUserItem_Table.getProperty(columnName);
        }
    };
    public static final g<String> course_id
            = new g<>(CourseUserItem.class, "course_id");
    public static final f user_id
            = new f(CourseUserItem.class, "user_id");
    public static final g<CourseUserItem.AccessEntity> access = new g<>(CourseUserItem.class, "access");
    public static final g<CourseUserItem.ProgressEntity> progress
            = new g<>(CourseUserItem.class, "progress");
    public static final e rank = new e(CourseUserItem.class, "rank");
    public static final e total = new e(CourseUserItem.class, "total");
    public static final g<CourseUserItem.UserInfoEntity> user_info
            = new g<>(CourseUserItem.class, "user_info");

    /**
     * This order must match the adapter's INSERT column order: course_id, user_id, user_info,
     * access, progress, rank, total. The field declaration order above does not matter.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{course_id, user_id, user_info, access, progress, rank, total};
    }

    /**
     * The cases are backtick-quoted column names. A name whose c_2.c result matches none of them
     * throws instead of returning null.
     */
    public static a_2 getProperty(String columnName) {
        a_2 property;
        switch (c_2.c(columnName)) {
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
