/*
 * Column descriptors for the TrainCourse table, used to build typed DBFlow queries. Two lookups
 * return them all at once or one by column name.
 */
package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for TrainCourse, one per table column.
 */
public final class TrainCourse_Table {

    public static final Property<String> trainCourseId = new Property<>(TrainCourse.class, "trainCourseId");
    public static final Property<String> trainId = new Property<>(TrainCourse.class, "trainId");
    public static final Property<String> courseId = new Property<>(TrainCourse.class, "courseId");
    /**
     * courseType is the only IntProperty. The text columns and the two Double hour columns use the
     * generic Property.
     */
    public static final IntProperty courseType = new IntProperty(TrainCourse.class, "courseType");
    public static final Property<String> title = new Property<>(TrainCourse.class, "title");
    public static final Property<String> frontCoverObjectId = new Property<>(TrainCourse.class, "frontCoverObjectId");
    public static final Property<String> frontCoverUrl = new Property<>(TrainCourse.class, "frontCoverUrl");
    public static final Property<String> summary = new Property<>(TrainCourse.class, "summary");
    public static final Property<Double> hour = new Property<>(TrainCourse.class, "hour");
    public static final Property<Double> finishHour = new Property<>(TrainCourse.class, "finishHour");

    /**
     * Builds a new array on each call, in declaration order, so a caller may reorder or overwrite
     * entries without touching the static fields.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{trainCourseId, trainId, courseId, courseType, title, frontCoverObjectId, frontCoverUrl, summary, hour, finishHour};
    }

    /**
     * Backticks are stripped first, so both "`title`" and "title" return title. Matching is exact
     * and case-sensitive. Any other name, for example "Title", throws IllegalArgumentException. A
     * null name throws NullPointerException at replace.
     */
    public static BaseProperty getProperty(String columnName) {
        String name = columnName.replace("`", "");
        if (name.equals("trainCourseId")) {
            return trainCourseId;
        }
        if (name.equals("trainId")) {
            return trainId;
        }
        if (name.equals("courseId")) {
            return courseId;
        }
        if (name.equals("courseType")) {
            return courseType;
        }
        if (name.equals("title")) {
            return title;
        }
        if (name.equals("frontCoverObjectId")) {
            return frontCoverObjectId;
        }
        if (name.equals("frontCoverUrl")) {
            return frontCoverUrl;
        }
        if (name.equals("summary")) {
            return summary;
        }
        if (name.equals("hour")) {
            return hour;
        }
        if (name.equals("finishHour")) {
            return finishHour;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
}
