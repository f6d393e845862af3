package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column handles for ModuleSetting; each name matches a column in the creation query.
 */
public final class ModuleSetting_Table  {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    /**
     * did is the key used by the adapter's condition clause and exists check.
     */
    public static final f did = new f(ModuleSetting.class,  "did");

    public static final f userId = new f(ModuleSetting.class,  "userId");

    public static final g<String> name = new g<String>(ModuleSetting.class,  "name");

    public static final e status = new e(ModuleSetting.class,  "status");

    public static final g<String> type = new g<String>(ModuleSetting.class,  "type");

    /**
     * Order must follow the table's columns, with did first.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{did, userId, name, status, type};
    }

    public static a_2 getProperty(String columnName) {
        // Lookup is by backtick-quoted name; any name not in this table throws
        // IllegalArgumentException.
        switch (c_2.c(columnName)) {
            case "`did`": {
                return did;
            }
            case "`userId`": {
                return userId;
            }
            case "`name`": {
                return name;
            }
            case "`status`": {
                return status;
            }
            case "`type`": {
                return type;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
