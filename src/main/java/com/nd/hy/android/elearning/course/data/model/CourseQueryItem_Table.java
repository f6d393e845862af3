package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for `course_query_list`. The 11 fields must match the columns in the adapter's
 * CREATE and INSERT queries.
 */
public final class CourseQueryItem_Table {
    /**
     * Delegates to getProperty, so an unknown name throws IllegalArgumentException.
     */
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        @Override
        public d fromName(String name) {
            return getProperty(name);
        }
    };

    /**
     * _id is the table's primary key. It is the only column used by the adapter's primary
     * condition clause.
     */
    public static final g<String> _id = new g(CourseQueryItem.class, "_id");

    public static final g<String> title = new g(CourseQueryItem.class, "title");

    public static final g<String> pic_id = new g(CourseQueryItem.class, "pic_id");

    public static final g<String> pic_url = new g(CourseQueryItem.class, "pic_url");

    public static final g<String> video_id = new g(CourseQueryItem.class, "video_id");

    public static final g<String> video_url = new g(CourseQueryItem.class, "video_url");

    public static final g<String> user_suit = new g(CourseQueryItem.class, "user_suit");

    public static final g<String> description = new g(CourseQueryItem.class, "description");

    public static final e total_time = new e(CourseQueryItem.class, "total_time");

    public static final g<String> create_time = new g(CourseQueryItem.class, "create_time");

    public static final e total = new e(CourseQueryItem.class, "total");

    /**
     * Returns a new array on every call. The order matches the INSERT column order in
     * CourseQueryItem_Adapter, from _id first to total last.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{_id, title, pic_id, pic_url, video_id, video_url, user_suit, description, total_time, create_time, total};
    }

    /**
     * The name goes through c_2.c before the switch, and the cases carry backticks, so new entries
     * must use the quoted form, for example "`total`".
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
            case "`_id`":
                return _id;
            case "`title`":
                return title;
            case "`pic_id`":
                return pic_id;
            case "`pic_url`":
                return pic_url;
            case "`video_id`":
                return video_id;
            case "`video_url`":
                return video_url;
            case "`user_suit`":
                return user_suit;
            case "`description`":
                return description;
            case "`total_time`":
                return total_time;
            case "`create_time`":
                return create_time;
            case "`total`":
                return total;
            // A name that is not one of the 11 columns here is rejected rather than mapped to
            // null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
