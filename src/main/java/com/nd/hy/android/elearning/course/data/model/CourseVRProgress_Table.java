package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Contains all of the column properties for {@link CourseVRProgress}.
 */
public final class CourseVRProgress_Table {

    /**
     * All of the columns associated with this table
     */
    public static final g<String> vr_id
           = new g<>(CourseVRProgress.class, "vr_id");
 

    public static final f _id
           = new f(CourseVRProgress.class, "_id");
 

    public static final g<String> course_id
           = new g<>(CourseVRProgress.class, "course_id");
 

    public static final g<String> user_id
           = new g<>(CourseVRProgress.class, "user_id");
 

    public static final g<ProgressData> progress_data
           = new g<>(CourseVRProgress.class, "progress_data");
 

    /**
     * Gets all the columns from this table
     */
    public static final d[] getAllColumnProperties() {
        // Same order as the container's column registration. Each call returns a new array.
        return new d[]{vr_id, _id, course_id, user_id, progress_data};
    }
    
    /**
     * Used for {@link BaseContentProvider} to get the property name of a column
     */
     public final static BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        @Override
        public d fromName(String nameAlias) {
           // Delegates, so an unknown name throws the same IllegalArgumentException as
           // getProperty.
           return getProperty(nameAlias);
        }
    };

    public static a_2 getProperty(String columnName) {
       // Cases are the backtick-quoted names. Any other name, including a column of another table,
       // throws instead of returning null.
       switch (c_2.c(columnName)) {
           case "`vr_id`":
           return vr_id;
               case "`_id`":
           return _id;
               case "`course_id`":
           return course_id;
               case "`user_id`":
           return user_id;
               case "`progress_data`":
           return progress_data;
                default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
