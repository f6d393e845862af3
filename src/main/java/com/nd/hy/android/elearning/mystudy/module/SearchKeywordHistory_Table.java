package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * This is generated code. Please do not modify. Modify the ContentProviderHandler if you want to add in functionality.
 * This file is used to work with the DBFlow library.
 */
public final class SearchKeywordHistory_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    /**
     * 用户ID
     * @see SearchKeywordHistory
     */
    public final static g<String> userId = new g<>(SearchKeywordHistory.class, "userId");

    /**
     * 搜索关键字
     */
    public final static g<String> keyword = new g<>(SearchKeywordHistory.class, "keyword");

    /**
     * The Long is boxed so that a row not yet saved can carry a null id.
     */
    public final static g<Long> id = new g<>(SearchKeywordHistory.class, "id");

    /**
     * A new array is returned on each call. Its order matches the insert column order.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{userId, keyword, id};
    }

    /**
     * Lookup keys include the backticks. An unknown name throws IllegalArgumentException instead
     * of returning null.
     */
    public static a_2 getProperty(String columnName) {
        a_2 property;
        switch (c_2.c(columnName)) {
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
        return property;
    }

}
