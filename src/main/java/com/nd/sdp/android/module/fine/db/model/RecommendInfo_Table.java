package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.g;

import java.util.List;

/**
 * The column names here must match the quoted names in RecommendInfo_Adapter's SQL strings and the
 * cases below, e.g. "`recommendConfig`".
 */
public final class RecommendInfo_Table {
    public static final g<String> projectId;

    /**
     * These fields are typed by model class, but the adapter stores them as TEXT through its
     * converters.
     */
    public static final g<RecommendConfig> recommendConfig;

    public static final g<List<RecommendContent>> recommendContentList;

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER;

    static {
        PROPERTY_CONVERTER = new BaseContentProvider.a_2() {

        };
        projectId = new g<>(RecommendInfo.class, "projectId");
        recommendConfig = new g<>(RecommendInfo.class, "recommendConfig");
        recommendContentList = new g<>(RecommendInfo.class, "recommendContentList");
    }

    public static final d[] getAllColumnProperties() {
        return new d[]{projectId, recommendConfig, recommendContentList};
    }

    /**
     * Only the backtick-quoted names in the cases resolve. Any other name throws
     * IllegalArgumentException.
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
            case "`projectId`":
                return projectId;
            case "`recommendConfig`":
                return recommendConfig;
            case "`recommendContentList`":
                return recommendContentList;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
