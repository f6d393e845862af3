package com.nd.hy.android.elearning.compulsory.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

public final class CommonTask_Table {

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
    };

    public static final f id = new f(CommonTask.class, "id");

    public static final g<String> title = new g<>(CommonTask.class, "title");

    public static final g<String> content = new g<>(CommonTask.class, "content");

    public static final g<String> catalogTitle = new g<>(CommonTask.class, "catalogTitle");

    public static final g<String> imgUrl = new g<>(CommonTask.class, "imgUrl");

    /**
     * Builds a new array on each call, in table column order with id first.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{id, title, content, catalogTitle, imgUrl};
    }

    /**
     * Only the five backtick-quoted names below match after c_2.c. Any other name throws rather
     * than returning null.
     */
    public static a_2 getProperty(String columnName) {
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
