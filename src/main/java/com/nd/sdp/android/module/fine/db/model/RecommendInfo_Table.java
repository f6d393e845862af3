/*
 * Declares the three DBFlow column descriptors for RecommendInfo, created once in the static
 * initializer. The adapter uses them for cursor keys, the primary-key condition and the column
 * list, and getProperty maps a column name back to one of them.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class RecommendInfo_Table {
    public static final Property<String> projectId;

    public static final Property<RecommendConfig> recommendConfig;

    /**
     * Typed by the model's list type; the adapter stores it as TEXT through a converter.
     */
    public static final Property<List<RecommendContent>> recommendContentList;

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;

    static {
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        };
        projectId = new Property<>(RecommendInfo.class, "projectId");
        recommendConfig = new Property<>(RecommendInfo.class, "recommendConfig");
        recommendContentList = new Property<>(RecommendInfo.class, "recommendContentList");
    }

    public static final IProperty[] getAllColumnProperties() {
        // The order matches the column order of the adapter's INSERT query.
        return new IProperty[]{projectId, recommendConfig, recommendContentList};
    }

    public static BaseProperty getProperty(String columnName) {
        // A bare name and a backtick-quoted name resolve alike; any other name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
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
