/*
 * Gives queries and TaskRank_Adapter one typed DBFlow property for each column of the TaskRank
 * table. The adapter uses them for ContentValues keys and for its key condition.
 * getAllColumnProperties lists all twelve columns starting with did, and getProperty resolves a
 * name to the same twelve. The two must list the same columns, or a lookup by name can fail for a
 * column that is stored.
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
 * Column handles for the TaskRank table: one table for the all-task ranking (taskId -1), a task's ranking and the user's own row (isSelf).
 */
public final class TaskRank_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    /**
     * The auto-increment key. TaskRank_Adapter compares it with the model's did to find a row.
     */
    public static final LongProperty did = new LongProperty(TaskRank.class, "did");

    public static final IntProperty projectId = new IntProperty(TaskRank.class, "projectId");

    public static final LongProperty loginUserId = new LongProperty(TaskRank.class, "loginUserId");

    /**
     * A text column, so the all-task ranking's -1 is the string "-1".
     */
    public static final Property<String> taskId = new Property<String>(TaskRank.class, "taskId");

    public static final IntProperty dateType = new IntProperty(TaskRank.class, "dateType");

    public static final IntProperty rankType = new IntProperty(TaskRank.class, "rankType");

    /**
     * Typed Boolean here, while the adapter writes and reads this column as the integer 1 or 0.
     */
    public static final Property<Boolean> isSelf = new Property<Boolean>(TaskRank.class, "isSelf");

    public static final Property<String> updateTime = new Property<String>(TaskRank.class, "updateTime");

    public static final LongProperty userId = new LongProperty(TaskRank.class, "userId");

    public static final Property<String> userName = new Property<String>(TaskRank.class, "userName");

    public static final IntProperty rankNum = new IntProperty(TaskRank.class, "rankNum");

    /**
     * The REAL column that holds study time, read back with getFloat.
     */
    public static final FloatProperty studyTime = new FloatProperty(TaskRank.class, "studyTime");

    /**
     * Builds a new array on each call, in the same order as the adapter's full column set: did
     * first, then the eleven insert columns.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, projectId, loginUserId, taskId, dateType, rankType, isSelf, updateTime, userId, userName, rankNum, studyTime};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets a bare name and a backticked name match the same case; both rankNum
        // and `rankNum` give rankNum. An unknown name, or one from another table, throws
        // IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`": {
                return did;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`loginUserId`": {
                return loginUserId;
            }
            case "`taskId`": {
                return taskId;
            }
            case "`dateType`": {
                return dateType;
            }
            case "`rankType`": {
                return rankType;
            }
            case "`isSelf`": {
                return isSelf;
            }
            case "`updateTime`": {
                return updateTime;
            }
            case "`userId`": {
                return userId;
            }
            case "`userName`": {
                return userName;
            }
            case "`rankNum`": {
                return rankNum;
            }
            case "`studyTime`": {
                return studyTime;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
