package com.nd.hy.e.train.certification.data.model;

import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for TrainCourse, one per table column.
 */
public final class TrainCourse_Table {

    public static final g<String> trainCourseId = new g<>(TrainCourse.class, "trainCourseId");
    public static final g<String> trainId = new g<>(TrainCourse.class, "trainId");
    public static final g<String> courseId = new g<>(TrainCourse.class, "courseId");
    public static final e courseType = new e(TrainCourse.class, "courseType");
    public static final g<String> title = new g<>(TrainCourse.class, "title");
    public static final g<String> frontCoverObjectId = new g<>(TrainCourse.class, "frontCoverObjectId");
    public static final g<String> frontCoverUrl = new g<>(TrainCourse.class, "frontCoverUrl");
    public static final g<String> summary = new g<>(TrainCourse.class, "summary");
    public static final g<Double> hour = new g<>(TrainCourse.class, "hour");
    public static final g<Double> finishHour = new g<>(TrainCourse.class, "finishHour");

    public static final d[] getAllColumnProperties() {
        return new d[]{trainCourseId, trainId, courseId, courseType, title, frontCoverObjectId, frontCoverUrl, summary, hour, finishHour};
    }

    public static a_2 getProperty(String columnName) {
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
