package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * <pre>
 * 课程的视频进度
 * </pre>
 */
public final class CourseVideoProgress_Table {
    public static final g<String> video_id = new g<>(CourseVideoProgress.class, "video_id");

    public static final f _id = new f(CourseVideoProgress.class, "_id");

    public static final g<String> course_id = new g<>(CourseVideoProgress.class, "course_id");

    public static final g<String> user_id = new g<>(CourseVideoProgress.class, "user_id");

    public static final g<ProgressData> progress_data = new g<>(CourseVideoProgress.class, "progress_data");

    /**
     * Resolves column names through getProperty, so names it does not recognise throw here as
     * well.
     */
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        @Override
        public d fromName(String columnName) {
            return CourseVideoProgress_Table.getProperty(columnName);
        }
    };

    /**
     * Returns the columns in the same order they are registered in CourseVideoProgress_Container.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{video_id,_id,course_id,user_id,progress_data};
    }

    /**
     * The case labels are backtick-quoted column names. Any other result of the lookup throws
     * IllegalArgumentException instead of returning null.
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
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
