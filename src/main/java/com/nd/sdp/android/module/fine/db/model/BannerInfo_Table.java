package com.nd.sdp.android.module.fine.db.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Holds one static column handle per BannerInfo column, each named by the string passed with
 * BannerInfo.class. A column must appear in three places: its constructor, the array in
 * getAllColumnProperties and a case in getProperty. If one is missed, the column is left out of
 * the list or can't be found by name.
 */
public final class BannerInfo_Table {
    public static final g<String> id;

    public static final g<String> webStoreObjectUrl;

    public static final g<String> createTime;

    public static final g<String> customType;

    public static final g<String> webStoreObjectId;

    public static final g<String> customId;

    public static final g<String> title;

    public static final g<String> updateTime;

    public static final f updateUser;

    public static final f sortNumber;

    public static final g<String> appStoreObjectUrl;

    public static final f projectId;

    public static final f createUser;

    public static final g<String> appStoreObjectId;

    public static final f status;

    public static final g<String> appUrl;

    public static final g<String> webUrl;

    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER;

    static {
        // The anonymous subclass declares no members of its own.
        PROPERTY_CONVERTER = new BaseContentProvider.a_2() {

        };
        id = new g<>(BannerInfo.class, "id");
        webStoreObjectUrl = new g<>(BannerInfo.class, "webStoreObjectUrl");
        createTime = new g<>(BannerInfo.class, "createTime");
        customType = new g<>(BannerInfo.class, "customType");
        webStoreObjectId = new g<>(BannerInfo.class, "webStoreObjectId");
        customId = new g<>(BannerInfo.class, "customId");
        title = new g<>(BannerInfo.class, "title");
        updateTime = new g<>(BannerInfo.class, "updateTime");
        // These five columns are built with f rather than g<String>, matching their declared field
        // types. Keep the field type and constructor in step when changing a column.
        updateUser = new f(BannerInfo.class, "updateUser");
        sortNumber = new f(BannerInfo.class, "sortNumber");
        appStoreObjectUrl = new g<>(BannerInfo.class, "appStoreObjectUrl");
        projectId = new f(BannerInfo.class, "projectId");
        createUser = new f(BannerInfo.class, "createUser");
        appStoreObjectId = new g<>(BannerInfo.class, "appStoreObjectId");
        status = new f(BannerInfo.class, "status");
        appUrl = new g<>(BannerInfo.class, "appUrl");
        webUrl = new g<>(BannerInfo.class, "webUrl");
    }

    /**
     * A new array is built on each call, so changing the returned array affects no other caller.
     * Its order follows the field declarations.
     */
    public static final d[] getAllColumnProperties() {
        return new d[]{id, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
    }

    /**
     * The value is passed through c_2.c before matching, and every case label carries backticks,
     * e.g. "`title`". A name that matches no case throws IllegalArgumentException instead of
     * returning null, so callers must use this table's column names.
     */
    public static a_2 getProperty(String columnName) {
        switch (c_2.c(columnName)) {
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
