package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.c;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties of the StudyLog table.
 */
public final class StudyLog_Table {
    /**
     * Empty anonymous subclass; this table adds no behaviour of its own to it.
     */
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {};

    public static final f id = new f(StudyLog.class, "id");

    public static final g<String> logId = new g<String>(StudyLog.class, "logId");

    public static final e projectId = new e(StudyLog.class, "projectId");

    public static final g<String> taskId = new g<String>(StudyLog.class, "taskId");

    public static final f userId = new f(StudyLog.class, "userId");

    public static final g<String> studyDate = new g<String>(StudyLog.class, "studyDate");

    public static final e studyDuration = new e(StudyLog.class, "studyDuration");

    public static final c userCourseHours = new c(StudyLog.class, "userCourseHours");

    public static final e dailyTaskIsFinish = new e(StudyLog.class, "dailyTaskIsFinish");

    public static final e hasStudyTask = new e(StudyLog.class, "hasStudyTask");

    public static final e isWeekFinished = new e(StudyLog.class, "isWeekFinished");

    /**
     * Lists every StudyLog column property in declaration order. A column added to the class above
     * must also be added here and as a case in getProperty.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{id, logId, projectId, taskId, userId, studyDate, studyDuration,
                userCourseHours, dailyTaskIsFinish, hasStudyTask, isWeekFinished};
    }

    /**
     * Resolves a column name to its property. The cases are backtick-quoted, so a name resolves
     * only when the result of c_2.c(columnName) equals one of these strings exactly. Any other
     * name throws IllegalArgumentException; it never returns null.
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
            case "`id`": {
                return id;
            }
            case "`logId`": {
                return logId;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`taskId`": {
                return taskId;
            }
            case "`userId`": {
                return userId;
            }
            case "`studyDate`": {
                return studyDate;
            }
            case "`studyDuration`": {
                return studyDuration;
            }
            case "`userCourseHours`": {
                return userCourseHours;
            }
            case "`dailyTaskIsFinish`": {
                return dailyTaskIsFinish;
            }
            case "`hasStudyTask`": {
                return hasStudyTask;
            }
            case "`isWeekFinished`": {
                return isWeekFinished;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
