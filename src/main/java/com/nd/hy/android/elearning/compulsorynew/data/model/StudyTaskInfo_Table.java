package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.c;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column handles for the StudyTaskInfo table: did is the local key, TaskType the list type the row was fetched for.
 */
public final class StudyTaskInfo_Table {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f did = new f(StudyTaskInfo.class, "did");

    public static final e studyMinutes = new e(StudyTaskInfo.class, "studyMinutes");

    public static final g<String> beginStudyTime = new g<String>(StudyTaskInfo.class, "beginStudyTime");

    public static final e dayOrWeekStudyDuration = new e(StudyTaskInfo.class, "dayOrWeekStudyDuration");

    public static final e rankNum = new e(StudyTaskInfo.class, "rankNum");

    public static final c userCourseHours = new c(StudyTaskInfo.class, "userCourseHours");

    public static final e unfinishDailyTaskCount = new e(StudyTaskInfo.class, "unfinishDailyTaskCount");

    public static final e type = new e(StudyTaskInfo.class, "type");

    public static final e finsihExamCount = new e(StudyTaskInfo.class, "finsihExamCount");

    public static final g<String> finishTime = new g<String>(StudyTaskInfo.class, "finishTime");

    public static final e isFinish = new e(StudyTaskInfo.class, "isFinish");

    public static final g<String> lastStudyTime = new g<String>(StudyTaskInfo.class, "lastStudyTime");

    public static final f userId = new f(StudyTaskInfo.class, "userId");

    public static final e studyDuration = new e(StudyTaskInfo.class, "studyDuration");

    public static final g<String> taskId = new g<String>(StudyTaskInfo.class, "taskId");

    public static final g<String> studyTaskid = new g<String>(StudyTaskInfo.class, "studyTaskid");

    public static final e projectId = new e(StudyTaskInfo.class, "projectId");

    public static final c finishPercent = new c(StudyTaskInfo.class, "finishPercent");

    public static final e finishCourseCount = new e(StudyTaskInfo.class, "finishCourseCount");

    public static final e TaskType = new e(StudyTaskInfo.class, "TaskType");

    public static final d[] getAllColumnProperties() {
        return new d[]{did, studyMinutes, beginStudyTime, dayOrWeekStudyDuration, rankNum, userCourseHours, unfinishDailyTaskCount, type, finsihExamCount, finishTime, isFinish, lastStudyTime, userId, studyDuration, taskId, studyTaskid, projectId, finishPercent, finishCourseCount, TaskType};
    }

    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
            case "`did`": {
                return did;
            }
            case "`studyMinutes`": {
                return studyMinutes;
            }
            case "`beginStudyTime`": {
                return beginStudyTime;
            }
            case "`dayOrWeekStudyDuration`": {
                return dayOrWeekStudyDuration;
            }
            case "`rankNum`": {
                return rankNum;
            }
            case "`userCourseHours`": {
                return userCourseHours;
            }
            case "`unfinishDailyTaskCount`": {
                return unfinishDailyTaskCount;
            }
            case "`type`": {
                return type;
            }
            case "`finsihExamCount`": {
                return finsihExamCount;
            }
            case "`finishTime`": {
                return finishTime;
            }
            case "`isFinish`": {
                return isFinish;
            }
            case "`lastStudyTime`": {
                return lastStudyTime;
            }
            case "`userId`": {
                return userId;
            }
            case "`studyDuration`": {
                return studyDuration;
            }
            case "`taskId`": {
                return taskId;
            }
            case "`studyTaskid`": {
                return studyTaskid;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`finishPercent`": {
                return finishPercent;
            }
            case "`finishCourseCount`": {
                return finishCourseCount;
            }
            case "`TaskType`": {
                return TaskType;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
