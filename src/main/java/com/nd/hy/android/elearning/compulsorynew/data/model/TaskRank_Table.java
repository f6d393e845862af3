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
 * Column handles for the TaskRank table: one table for the all-task ranking (taskId -1), a task's ranking and the user's own row (isSelf).
 */
public final class TaskRank_Table {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f did = new f(TaskRank.class, "did");

    public static final e projectId = new e(TaskRank.class, "projectId");

    public static final f loginUserId = new f(TaskRank.class, "loginUserId");

    public static final g<String> taskId = new g<String>(TaskRank.class, "taskId");

    public static final e dateType = new e(TaskRank.class, "dateType");

    public static final e rankType = new e(TaskRank.class, "rankType");

    public static final g<Boolean> isSelf = new g<Boolean>(TaskRank.class, "isSelf");

    public static final g<String> updateTime = new g<String>(TaskRank.class, "updateTime");

    public static final f userId = new f(TaskRank.class, "userId");

    public static final g<String> userName = new g<String>(TaskRank.class, "userName");

    public static final e rankNum = new e(TaskRank.class, "rankNum");

    public static final c studyTime = new c(TaskRank.class, "studyTime");

    public static final d[] getAllColumnProperties() {
        return new d[]{did, projectId, loginUserId, taskId, dateType, rankType, isSelf, updateTime, userId, userName, rankNum, studyTime};
    }

    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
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
