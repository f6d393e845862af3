/*
 * Holds the typed column properties of the DbDataBean table, plus a lookup from a column name to
 * its property. Queries such as the logTime comparison in CustomSQLiteAppender use them, and so do
 * both adapters. getAllColumnProperties returns them in the table's column order, id first and
 * logTime last.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbDataBean_Table {
    /**
     * Lets a content provider resolve column names through the same lookup.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        public IProperty fromName(String columnName) {
            return DbDataBean_Table.getProperty(columnName);
        }
    };

    public static final IntProperty id = new IntProperty(DbDataBean.class, "id");
    public static final Property<String> uid = new Property<>(DbDataBean.class, "uid");
    public static final IntProperty logType = new IntProperty(DbDataBean.class, "logType");
    public static final Property<String> logContent = new Property<>(DbDataBean.class, "logContent");
    public static final Property<String> deviceStateMessage = new Property<>(DbDataBean.class, "deviceStateMessage");
    public static final LongProperty logTime = new LongProperty(DbDataBean.class, "logTime");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, uid, logType, logContent, deviceStateMessage, logTime};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both id and `id` match the backquoted cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`logType`":
                return logType;
            case "`logContent`":
                return logContent;
            case "`deviceStateMessage`":
                return deviceStateMessage;
            case "`logTime`":
                return logTime;
            default:
                // Any name outside the six columns ends here, so callers get an exception rather
                // than null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
