/*
 * Defines typed DBFlow properties for the six StudyStat columns. StudyStat_Adapter uses them as
 * ContentValues keys, in its primary-key condition and for column-name lookup.
 * getAllColumnProperties lists them in table column order. getProperty backtick-quotes a name
 * before matching it and throws IllegalArgumentException for any name it does not know.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;

/**
 * Column properties of the StudyStat table.
 */
public final class StudyStat_Table {
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {};

    /**
     * did and userId use the property type LongProperty, and the four int fields below use IntProperty. This follows
     * the long versus int fields of StudyStat.
     */
    public static final LongProperty did = new LongProperty(StudyStat.class, "did");

    /**
     * @see StudyStat#getStudyCourse()
     */
    public static final IntProperty studyCourse = new IntProperty(StudyStat.class, "studyCourse");

    /**
     * @see StudyStat#getProjectId()
     */
    public static final IntProperty projectId = new IntProperty(StudyStat.class, "projectId");

    /**
     * @see StudyStat#getStudyDays()
     */
    public static final IntProperty studyDays = new IntProperty(StudyStat.class, "studyDays");

    /**
     * @see StudyStat#getTotalStudyMinutes()
     */
    public static final IntProperty totalStudyMinutes = new IntProperty(StudyStat.class, "totalStudyMinutes");

    public static final LongProperty userId = new LongProperty(StudyStat.class, "userId");

    /**
     * Returns a new array on each call; putting did first matches the column order of the CREATE
     * TABLE statement in StudyStat_Adapter.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, studyCourse, projectId, studyDays, totalStudyMinutes, userId};
    }

    public static BaseProperty getProperty(String columnName) {
        // For example, "studyDays" becomes "`studyDays`" and returns studyDays. A column name from
        // another table, such as "logId", falls to default and throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`did`": {
                return did;
            }
            case "`studyCourse`": {
                return studyCourse;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`studyDays`": {
                return studyDays;
            }
            case "`totalStudyMinutes`": {
                return totalStudyMinutes;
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
