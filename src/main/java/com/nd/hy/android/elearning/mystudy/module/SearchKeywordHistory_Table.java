/*
 * Declares one DBFlow property for each column of the search-keyword table and looks them up by
 * name. The adapter uses these properties for its column keys, its id clause and its column list.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Modify the ContentProviderHandler if you want to add in functionality.
 * This file is used to work with the DBFlow library.
 */
public final class SearchKeywordHistory_Table {
    /**
     * An anonymous converter with no overridden members.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    };

    /**
     * 用户ID
     * @see SearchKeywordHistory
     */
    public final static Property<String> userId = new Property<>(SearchKeywordHistory.class, "userId");

    /**
     * 搜索关键字
     */
    public final static Property<String> keyword = new Property<>(SearchKeywordHistory.class, "keyword");

    public final static Property<Long> id = new Property<>(SearchKeywordHistory.class, "id");

    /**
     * Builds a new array on each call, in the same order the adapter binds columns.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{userId, keyword, id};
    }

    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        // The case labels are backtick-quoted, so the lookup compares the quoted form of the given
        // name.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`userId`":
                property = userId;
                break;
            case "`keyword`":
                property = keyword;
                break;
            case "`id`":
                property = id;
                break;
            default:
                // Any name other than the three columns ends the lookup with an exception instead
                // of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

}
