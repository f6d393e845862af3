/*
 * Holds one column property per field of the `course_vr_progress` mapping and finds a property by
 * column name, either directly through getProperty or through PROPERTY_CONVERTER for a content
 * provider.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Contains all of the column properties for {@link CourseVRProgress}.
 */
public final class CourseVRProgress_Table {

    /**
     * All of the columns associated with this table
     */
    public static final Property<String> vr_id
           = new Property<>(CourseVRProgress.class, "vr_id");
 

    public static final LongProperty _id
           = new LongProperty(CourseVRProgress.class, "_id");
 

    public static final Property<String> course_id
           = new Property<>(CourseVRProgress.class, "course_id");
 

    public static final Property<String> user_id
           = new Property<>(CourseVRProgress.class, "user_id");
 

    public static final Property<ProgressData> progress_data
           = new Property<>(CourseVRProgress.class, "progress_data");
 

    /**
     * Gets all the columns from this table
     */
    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, in the order vr_id, _id, course_id, user_id,
        // progress_data.
        return new IProperty[]{vr_id, _id, course_id, user_id, progress_data};
    }
    
    /**
     * Used for {@link BaseContentProvider} to get the property name of a column
     */
     public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String nameAlias) {
           // Delegates to getProperty, so an unknown name throws here as well.
           return getProperty(nameAlias);
        }
    };

    public static BaseProperty getProperty(String columnName) {
       // The name passes through quoteIfNeeded before matching, so both vr_id and `vr_id` resolve
       // to the same property; any other name, including a column of a different table, throws
       // IllegalArgumentException.
       switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
