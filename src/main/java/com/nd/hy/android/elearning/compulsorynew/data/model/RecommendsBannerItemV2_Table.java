/*
 * Defines the columns of the RecommendsBannerItemV2 table as static typed properties that the
 * adapter and queries share. Each property ties a column name to the model class. The adapter
 * reads cursor keys from these properties, builds conditions such as did.eq(...), and gets its
 * full column list and name lookup from the two static methods. getAllColumnProperties lists did
 * first and then the remaining columns in the same order the compiled insert statement uses.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class RecommendsBannerItemV2_Table {
  /**
   * Long-valued columns use LongProperty and string columns use Property<String>, matching the INTEGER and TEXT
   * types in the creation query.
   */
  public static final LongProperty did = new LongProperty(RecommendsBannerItemV2.class, "did");

  public static final LongProperty userId = new LongProperty(RecommendsBannerItemV2.class, "userId");

  public static final Property<String> webStoreObjectUrl = new Property<String>(RecommendsBannerItemV2.class, "webStoreObjectUrl");

  public static final Property<String> createTime = new Property<String>(RecommendsBannerItemV2.class, "createTime");

  public static final Property<String> customType = new Property<String>(RecommendsBannerItemV2.class, "customType");

  public static final Property<String> webStoreObjectId = new Property<String>(RecommendsBannerItemV2.class, "webStoreObjectId");

  public static final Property<String> customId = new Property<String>(RecommendsBannerItemV2.class, "customId");

  public static final Property<String> title = new Property<String>(RecommendsBannerItemV2.class, "title");

  public static final Property<String> updateTime = new Property<String>(RecommendsBannerItemV2.class, "updateTime");

  public static final LongProperty updateUser = new LongProperty(RecommendsBannerItemV2.class, "updateUser");

  public static final LongProperty sortNumber = new LongProperty(RecommendsBannerItemV2.class, "sortNumber");

  public static final Property<String> appStoreObjectUrl = new Property<String>(RecommendsBannerItemV2.class, "appStoreObjectUrl");

  public static final LongProperty projectId = new LongProperty(RecommendsBannerItemV2.class, "projectId");

  public static final LongProperty createUser = new LongProperty(RecommendsBannerItemV2.class, "createUser");

  public static final Property<String> appStoreObjectId = new Property<String>(RecommendsBannerItemV2.class, "appStoreObjectId");

  public static final LongProperty status = new LongProperty(RecommendsBannerItemV2.class, "status");

  public static final Property<String> appUrl = new Property<String>(RecommendsBannerItemV2.class, "appUrl");

  public static final Property<String> webUrl = new Property<String>(RecommendsBannerItemV2.class, "webUrl");

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
  };

  /**
   * Builds a new array on each call, so a caller can change its copy without affecting others. The
   * order is did followed by the 17 columns in the order of the compiled insert query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did, userId, webStoreObjectUrl, createTime, customType, webStoreObjectId, customId, title, updateTime, updateUser, sortNumber, appStoreObjectUrl, projectId, createUser, appStoreObjectId, status, appUrl, webUrl};
  }

  public static BaseProperty getProperty(String columnName) {
    // Normalises the name to the backtick-quoted form the cases use, so both title and `title`
    // reach the "`title`" case. The switch compares whole strings and is case-sensitive, so Title
    // matches nothing.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
        // An unknown name fails with an exception instead of returning null, so a caller that
        // passes another table's column name finds out immediately.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
