package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * One column constant per table column. Each name string must equal the column name used in the
 * adapter's SQL and cursor reads.
 */
public final class RecommendsBannerItemV2_Table {
  /**
   * Long-valued columns use f and string columns use g<String>, matching the INTEGER and TEXT
   * types in the creation query.
   */
  public static final f did = new f(RecommendsBannerItemV2.class, "did");

  public static final f userId = new f(RecommendsBannerItemV2.class, "userId");

  public static final g<String> webStoreObjectUrl = new g<String>(RecommendsBannerItemV2.class, "webStoreObjectUrl");

  public static final g<String> createTime = new g<String>(RecommendsBannerItemV2.class, "createTime");

  public static final g<String> customType = new g<String>(RecommendsBannerItemV2.class, "customType");

  public static final g<String> webStoreObjectId = new g<String>(RecommendsBannerItemV2.class, "webStoreObjectId");

  public static final g<String> customId = new g<String>(RecommendsBannerItemV2.class, "customId");

  public static final g<String> title = new g<String>(RecommendsBannerItemV2.class, "title");

  public static final g<String> updateTime = new g<String>(RecommendsBannerItemV2.class, "updateTime");

  public static final f updateUser = new f(RecommendsBannerItemV2.class, "updateUser");

  public static final f sortNumber = new f(RecommendsBannerItemV2.class, "sortNumber");

  public static final g<String> appStoreObjectUrl = new g<String>(RecommendsBannerItemV2.class, "appStoreObjectUrl");

  public static final f projectId = new f(RecommendsBannerItemV2.class, "projectId");

  public static final f createUser = new f(RecommendsBannerItemV2.class, "createUser");

  public static final g<String> appStoreObjectId = new g<String>(RecommendsBannerItemV2.class, "appStoreObjectId");

  public static final f status = new f(RecommendsBannerItemV2.class, "status");

  public static final g<String> appUrl = new g<String>(RecommendsBannerItemV2.class, "appUrl");

  public static final g<String> webUrl = new g<String>(RecommendsBannerItemV2.class, "webUrl");

  public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
  };

  /**
   * A new array on every call, in the same order as the compiled insert query's columns.
   */
  public static final d[] getAllColumnProperties() {
    return new d[]{did, userId, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
  }

  /**
   * Throws IllegalArgumentException for any name that is not one of the 18 columns.
   */
  public static a_2 getProperty(String columnName) {
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`userId`": {
        return userId;
      }
      case "`webStoreObjectUrl`": {
        return webStoreObjectUrl;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`customType`": {
        return customType;
      }
      case "`webStoreObjectId`": {
        return webStoreObjectId;
      }
      case "`customId`": {
        return customId;
      }
      case "`title`": {
        return title;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`updateUser`": {
        return updateUser;
      }
      case "`sortNumber`": {
        return sortNumber;
      }
      case "`appStoreObjectUrl`": {
        return appStoreObjectUrl;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`createUser`": {
        return createUser;
      }
      case "`appStoreObjectId`": {
        return appStoreObjectId;
      }
      case "`status`": {
        return status;
      }
      case "`appUrl`": {
        return appUrl;
      }
      case "`webUrl`": {
        return webUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
