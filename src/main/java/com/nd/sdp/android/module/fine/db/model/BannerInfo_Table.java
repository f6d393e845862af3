/*
 * Declares the DBFlow column descriptors for the BannerInfo model, one public static property per
 * column, all created once in the static initializer. The five numeric columns are typed as
 * LongProperty and the other twelve as Property<String>. getAllColumnProperties hands out these
 * shared descriptors as a fresh array in a fixed column order, and getProperty resolves a column
 * name to the same instance. Because the fields are static final, every query built from them
 * refers to the same objects, and class loading runs the initializer before any field can be read.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class BannerInfo_Table {
    /**
     * Each descriptor pairs the BannerInfo class with a column name. The string passed to the
     * constructor is what getProperty matches against, so a field's declared name and its
     * constructor string should stay identical.
     */
    public static final Property<String> id;

    public static final Property<String> webStoreObjectUrl;

    public static final Property<String> createTime;

    public static final Property<String> customType;

    public static final Property<String> webStoreObjectId;

    public static final Property<String> customId;

    public static final Property<String> title;

    public static final Property<String> updateTime;

    public static final LongProperty updateUser;

    public static final LongProperty sortNumber;

    public static final Property<String> appStoreObjectUrl;

    public static final LongProperty projectId;

    public static final LongProperty createUser;

    public static final Property<String> appStoreObjectId;

    public static final LongProperty status;

    public static final Property<String> appUrl;

    public static final Property<String> webUrl;

    /**
     * An anonymous converter instance with no members of its own, created first in the static
     * block.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER;

    static {
        PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

        };
        id = new Property<>(BannerInfo.class, "id");
        webStoreObjectUrl = new Property<>(BannerInfo.class, "webStoreObjectUrl");
        createTime = new Property<>(BannerInfo.class, "createTime");
        customType = new Property<>(BannerInfo.class, "customType");
        webStoreObjectId = new Property<>(BannerInfo.class, "webStoreObjectId");
        customId = new Property<>(BannerInfo.class, "customId");
        title = new Property<>(BannerInfo.class, "title");
        updateTime = new Property<>(BannerInfo.class, "updateTime");
        // These five columns are built with LongProperty rather than Property<String>, matching their declared field
        // types. Keep the field type and constructor in step when changing a column.
        updateUser = new LongProperty(BannerInfo.class, "updateUser");
        sortNumber = new LongProperty(BannerInfo.class, "sortNumber");
        appStoreObjectUrl = new Property<>(BannerInfo.class, "appStoreObjectUrl");
        projectId = new LongProperty(BannerInfo.class, "projectId");
        createUser = new LongProperty(BannerInfo.class, "createUser");
        appStoreObjectId = new Property<>(BannerInfo.class, "appStoreObjectId");
        status = new LongProperty(BannerInfo.class, "status");
        appUrl = new Property<>(BannerInfo.class, "appUrl");
        webUrl = new Property<>(BannerInfo.class, "webUrl");
    }

    /**
     * Builds a new array on each call, so callers may reorder or overwrite it without touching the
     * static fields. It holds all 17 descriptors in declaration order, with id first and webUrl
     * last.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
    }

    /**
     * The value is passed through QueryBuilder.quoteIfNeeded before matching, and every case label carries backticks,
     * e.g. "`title`". A name that matches no case throws IllegalArgumentException instead of
     * returning null, so callers must use this table's column names.
     */
    public static BaseProperty getProperty(String columnName) {
        // A bare name and an already quoted name reach the same case: "title" becomes "`title`",
        // while "`title`" is left as is. The match is case-sensitive, so "Title" falls through to
        // the default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`webStoreObjectUrl`":
                return webStoreObjectUrl;
            case "`createTime`":
                return createTime;
            case "`customType`":
                return customType;
            case "`webStoreObjectId`":
                return webStoreObjectId;
            case "`customId`":
                return customId;
            case "`title`":
                return title;
            case "`updateTime`":
                return updateTime;
            case "`updateUser`":
                return updateUser;
            case "`sortNumber`":
                return sortNumber;
            case "`appStoreObjectUrl`":
                return appStoreObjectUrl;
            case "`projectId`":
                return projectId;
            case "`createUser`":
                return createUser;
            case "`appStoreObjectId`":
                return appStoreObjectId;
            case "`status`":
                return status;
            case "`appUrl`":
                return appUrl;
            case "`webUrl`":
                return webUrl;
            // Names from another table land here too, as does a misspelled column, so this error
            // signals a caller bug rather than an empty result.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
