/*
 * Declares the static column descriptors for the ModuleSetting table, typed long, int or string to
 * match the adapter's bindings, and resolves a column name to its descriptor.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ModuleSetting_Table  {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public static final LongProperty did = new LongProperty(ModuleSetting.class,  "did");

    public static final LongProperty userId = new LongProperty(ModuleSetting.class,  "userId");

    public static final Property<String> name = new Property<String>(ModuleSetting.class,  "name");

    public static final IntProperty status = new IntProperty(ModuleSetting.class,  "status");

    public static final Property<String> type = new Property<String>(ModuleSetting.class,  "type");

    /**
     * Returns a fresh array on each call, ordered did, userId, name, status, type, the same order
     * as the adapter's five-column INSERT.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, userId, name, status, type};
    }

    /**
     * The name is passed through QueryBuilder.quoteIfNeeded before matching, so status and
     * `status` both return the status property. An unknown name throws IllegalArgumentException,
     * so callers never get a null property back.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
