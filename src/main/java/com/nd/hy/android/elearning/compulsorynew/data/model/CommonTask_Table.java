package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column handles for the CommonTask table; each name matches a column in the creation query.
 */
public final class CommonTask_Table  {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f id = new f(CommonTask.class,  "id");

    public static final g<String> title = new g<String>(CommonTask.class,  "title");

    public static final g<String> content = new g<String>(CommonTask.class,  "content");

    public static final g<String> catalogTitle = new g<String>(CommonTask.class,  "catalogTitle");

    public static final g<String> imgUrl = new g<String>(CommonTask.class,  "imgUrl");

    /**
     * Order follows the table's column order, id first, and a new array is built on each call.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{id, title, content, catalogTitle, imgUrl};
    }

    public static a_2 getProperty(String columnName) {
        // Cases are backtick-quoted names; a name from another table or an unknown one throws
        // IllegalArgumentException instead of returning null.
        switch (c_2.c(columnName)) {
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
