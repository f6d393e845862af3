/*
 * Holds the static column descriptors for the CommonTask table and resolves a column name to its
 * descriptor, for use by CommonTask_Adapter and by queries.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CommonTask_Table  {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    public static final LongProperty id = new LongProperty(CommonTask.class,  "id");

    public static final Property<String> title = new Property<String>(CommonTask.class,  "title");

    public static final Property<String> content = new Property<String>(CommonTask.class,  "content");

    public static final Property<String> catalogTitle = new Property<String>(CommonTask.class,  "catalogTitle");

    public static final Property<String> imgUrl = new Property<String>(CommonTask.class,  "imgUrl");

    /**
     * Returns a new array on each call. Its order is id, title, content, catalogTitle, imgUrl, the
     * same as the adapter's five-column INSERT query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, title, content, catalogTitle, imgUrl};
    }

    /**
     * The name goes through QueryBuilder.quoteIfNeeded before matching, so both title and `title`
     * resolve to the same property. Any name not in this table, including a column of another
     * table, throws IllegalArgumentException instead of returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`catalogTitle`": {
                return catalogTitle;
            }
            case "`imgUrl`": {
                return imgUrl;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
