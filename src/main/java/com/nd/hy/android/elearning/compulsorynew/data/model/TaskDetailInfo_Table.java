/*
 * Gives queries one typed DBFlow property for each stored column of TaskDetailInfo: did,
 * projectId, taskId and userId. It also maps a column name back to its property.
 * getAllColumnProperties and getProperty list the same four columns, so a column added to one has
 * to be added to the other.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column handles for the TaskDetailInfo table; rows are kept per project, task and user.
 */
public final class TaskDetailInfo_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public static final LongProperty did = new LongProperty(TaskDetailInfo.class, "did");

    public static final IntProperty projectId = new IntProperty(TaskDetailInfo.class, "projectId");

    public static final Property<String> taskId = new Property<String>(TaskDetailInfo.class, "taskId");

    public static final LongProperty userId = new LongProperty(TaskDetailInfo.class, "userId");

    /**
     * Builds a new array on each call, with the columns in the order did, projectId, taskId,
     * userId.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, projectId, taskId, userId};
    }

    public static BaseProperty getProperty(String columnName) {
        // The name is quoted with backticks before matching, so the bare "userId" and the quoted
        // "`userId`" both return userId. A name from another table, or any unknown name, falls to
        // the default and throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`": {
                return did;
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
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
