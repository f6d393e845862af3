/*
 * Holds one typed column handle per column of the StudyTaskInfo table, used to build queries and
 * as the adapter's ContentValues keys and column lookups. The handle types track the SQL column
 * types: LongProperty for did and userId, FloatProperty for the two REAL columns, Property<String>
 * for TEXT and IntProperty for the rest. getAllColumnProperties gives every handle in table column
 * order, and getProperty turns a column name back into its handle.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column handles for the StudyTaskInfo table: did is the local key, TaskType the list type the row was fetched for.
 */
public final class StudyTaskInfo_Table {

    /**
     * Anonymous subclass with no overrides, so it adds nothing to the base converter's behaviour.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    /**
     * Local key column, assigned by SQLite on insert; the adapter's exists and
     * getPrimaryConditionClause compare on it.
     */
    public static final LongProperty did = new LongProperty(StudyTaskInfo.class, "did");

    public static final IntProperty studyMinutes = new IntProperty(StudyTaskInfo.class, "studyMinutes");

    public static final Property<String> beginStudyTime = new Property<String>(StudyTaskInfo.class, "beginStudyTime");

    public static final IntProperty dayOrWeekStudyDuration = new IntProperty(StudyTaskInfo.class, "dayOrWeekStudyDuration");

    public static final IntProperty rankNum = new IntProperty(StudyTaskInfo.class, "rankNum");

    public static final FloatProperty userCourseHours = new FloatProperty(StudyTaskInfo.class, "userCourseHours");

    public static final IntProperty unfinishDailyTaskCount = new IntProperty(StudyTaskInfo.class, "unfinishDailyTaskCount");

    public static final IntProperty type = new IntProperty(StudyTaskInfo.class, "type");

    public static final IntProperty finsihExamCount = new IntProperty(StudyTaskInfo.class, "finsihExamCount");

    public static final Property<String> finishTime = new Property<String>(StudyTaskInfo.class, "finishTime");

    public static final IntProperty isFinish = new IntProperty(StudyTaskInfo.class, "isFinish");

    public static final Property<String> lastStudyTime = new Property<String>(StudyTaskInfo.class, "lastStudyTime");

    public static final LongProperty userId = new LongProperty(StudyTaskInfo.class, "userId");

    public static final IntProperty studyDuration = new IntProperty(StudyTaskInfo.class, "studyDuration");

    public static final Property<String> taskId = new Property<String>(StudyTaskInfo.class, "taskId");

    public static final Property<String> studyTaskid = new Property<String>(StudyTaskInfo.class, "studyTaskid");

    public static final IntProperty projectId = new IntProperty(StudyTaskInfo.class, "projectId");

    public static final FloatProperty finishPercent = new FloatProperty(StudyTaskInfo.class, "finishPercent");

    public static final IntProperty finishCourseCount = new IntProperty(StudyTaskInfo.class, "finishCourseCount");

    /**
     * The handle is capitalised like its column, while the model field it maps to is taskType.
     */
    public static final IntProperty TaskType = new IntProperty(StudyTaskInfo.class, "TaskType");

    /**
     * Builds a new array on each call, so a caller may change it without affecting later calls. It
     * has 20 entries: did followed by the other columns in getCreationQuery order.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, studyMinutes, beginStudyTime, dayOrWeekStudyDuration, rankNum, userCourseHours, unfinishDailyTaskCount, type, finsihExamCount, finishTime, isFinish, lastStudyTime, userId, studyDuration, taskId, studyTaskid, projectId, finishPercent, finishCourseCount, TaskType};
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so both did and `did` reach the same case.
     * Matching is case-sensitive: tasktype falls to the default branch, and only TaskType returns
     * the handle.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
                // Reached for any name that is not a column of this table, including a column of
                // another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
