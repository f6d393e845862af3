package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column handles for the TaskDetailInfo table; rows are kept per project, task and user.
 */
public final class TaskDetailInfo_Table {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f did = new f(TaskDetailInfo.class, "did");

    public static final e projectId = new e(TaskDetailInfo.class, "projectId");

    public static final g<String> taskId = new g<String>(TaskDetailInfo.class, "taskId");

    public static final f userId = new f(TaskDetailInfo.class, "userId");

    public static final d[] getAllColumnProperties() {
        return new d[]{did, projectId, taskId, userId};
    }

    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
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
