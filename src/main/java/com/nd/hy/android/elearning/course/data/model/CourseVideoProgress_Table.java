/*
 * Holds the column properties of the course_video_progress table, which the container adapter and
 * queries use to build conditions, and resolves a column name back to its property.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * <pre>
 * 课程的视频进度
 * </pre>
 */
public final class CourseVideoProgress_Table {
    public static final Property<String> video_id = new Property<>(CourseVideoProgress.class, "video_id");

    public static final LongProperty _id = new LongProperty(CourseVideoProgress.class, "_id");

    public static final Property<String> course_id = new Property<>(CourseVideoProgress.class, "course_id");

    public static final Property<String> user_id = new Property<>(CourseVideoProgress.class, "user_id");

    public static final Property<ProgressData> progress_data = new Property<>(CourseVideoProgress.class, "progress_data");

    /**
     * Lets a content provider turn a column name into its property. It delegates to getProperty,
     * so the same unknown-name exception applies.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return CourseVideoProgress_Table.getProperty(columnName);
        }
    };

    /**
     * Order is video_id, _id, course_id, user_id, progress_data, in a fresh array on every call.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{video_id,_id,course_id,user_id,progress_data};
    }

    /**
     * Quoting first means that video_id and `video_id` land on the same case. Any other name,
     * including another table's column, throws IllegalArgumentException.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`video_id`": {
                return video_id;
            }
            case "`_id`": {
                return _id;
            }
            case "`course_id`": {
                return course_id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`progress_data`": {
                return progress_data;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
