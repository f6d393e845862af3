/*
 * Holds one static property per column of course_query_list; CourseQueryItem_Adapter uses these
 * objects for cursor keys and for the _id condition of its primary-key clause.
 * getAllColumnProperties returns the eleven columns in the same order as the adapter's insert SQL,
 * getProperty turns a column name back into its property, and PROPERTY_CONVERTER forwards to that
 * lookup.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseQueryItem_Table {
    /**
     * A name that getProperty rejects makes fromName throw as well; it never returns null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

    public static final Property<String> _id = new Property(CourseQueryItem.class, "_id");

    public static final Property<String> title = new Property(CourseQueryItem.class, "title");

    public static final Property<String> pic_id = new Property(CourseQueryItem.class, "pic_id");

    public static final Property<String> pic_url = new Property(CourseQueryItem.class, "pic_url");

    public static final Property<String> video_id = new Property(CourseQueryItem.class, "video_id");

    public static final Property<String> video_url = new Property(CourseQueryItem.class, "video_url");

    public static final Property<String> user_suit = new Property(CourseQueryItem.class, "user_suit");

    public static final Property<String> description = new Property(CourseQueryItem.class, "description");

    /**
     * Only total_time and total are IntProperty, and the other nine columns are String properties,
     * which matches the INTEGER and TEXT types in the adapter's CREATE TABLE.
     */
    public static final IntProperty total_time = new IntProperty(CourseQueryItem.class, "total_time");

    public static final Property<String> create_time = new Property(CourseQueryItem.class, "create_time");

    public static final IntProperty total = new IntProperty(CourseQueryItem.class, "total");

    /**
     * Returns a new array on every call, with _id first and total last, the same order as the
     * adapter's insert column list.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, title, pic_id, pic_url, video_id, video_url, user_suit, description, total_time, create_time, total};
    }

    /**
     * The name goes through QueryBuilder.quoteIfNeeded before the switch, and the cases carry backticks, so new entries
     * must use the quoted form, for example "`total`".
     */
    public static BaseProperty getProperty(String columnName) {
        // Example: "create_time" becomes "`create_time`" and returns create_time, while "user_id",
        // a CourseInfo column, falls through to default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
            // An unknown name throws rather than returning null, so callers cannot test the result
            // for null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
