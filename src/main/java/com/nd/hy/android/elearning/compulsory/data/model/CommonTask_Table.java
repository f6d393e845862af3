/*
 * Declares one typed column property for each column of the CommonTask table, for use in building
 * queries and resolving column names. getAllColumnProperties returns them in the order id, title,
 * content, catalogTitle, imgUrl, which is the column order in the adapter's creation and compiled
 * insert queries. getProperty turns a column name into the matching property.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CommonTask_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    /**
     * id is the only LongProperty because it is the INTEGER primary key; the other four are text
     * columns typed as String.
     */
    public static final LongProperty id = new LongProperty(CommonTask.class, "id");

    public static final Property<String> title = new Property<>(CommonTask.class, "title");

    public static final Property<String> content = new Property<>(CommonTask.class, "content");

    public static final Property<String> catalogTitle = new Property<>(CommonTask.class, "catalogTitle");

    public static final Property<String> imgUrl = new Property<>(CommonTask.class, "imgUrl");

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, title, content, catalogTitle, imgUrl};
    }

    /**
     * Only the five backtick-quoted names below match after QueryBuilder.quoteIfNeeded. Any other name throws rather
     * than returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        // The name is quoted before matching, so "imgUrl" becomes "`imgUrl`" and returns imgUrl,
        // while "imgurl" differs in case and falls to the exception because String switches
        // compare exactly.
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
