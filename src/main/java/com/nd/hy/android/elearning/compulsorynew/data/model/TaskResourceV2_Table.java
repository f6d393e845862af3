/*
 * Holds one typed DBFlow property for each column of the TaskResourceV2 table. The model adapter
 * uses these properties as cursor keys, in query conditions and for name lookups.
 * getAllColumnProperties lists them in table column order, and getProperty turns a column name
 * into its property.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TaskResourceV2_Table {
   public static final Property<String> channel = new Property<>(TaskResourceV2.class, "channel");
   public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
   };
   /**
    * The two nested-object columns are typed by their object classes, but the adapter stores them
    * as TEXT through its converters.
    */
   public static final Property<TaskResourceV2.LastLearnCourseVo> lastLearnCourceVo = new Property<>(TaskResourceV2.class, "lastLearnCourceVo");
   public static final LongProperty id = new LongProperty(TaskResourceV2.class, "id");
   public static final Property<String> logoUrl = new Property<>(TaskResourceV2.class, "logoUrl");
   public static final Property<TaskResourceV2.LastLearnResourceVo> lastLearnResourceVo = new Property<>(TaskResourceV2.class, "lastLearnResourceVo");
   public static final FloatProperty passHour = new FloatProperty(TaskResourceV2.class, "passHour");
   public static final IntProperty projectId = new IntProperty(TaskResourceV2.class, "projectId");
   public static final Property<String> resourceId = new Property<>(TaskResourceV2.class, "resourceId");
   public static final IntProperty status = new IntProperty(TaskResourceV2.class, "status");
   public static final FloatProperty studyTime = new FloatProperty(TaskResourceV2.class, "studyTime");
   public static final Property<String> taskId = new Property<>(TaskResourceV2.class, "taskId");
   public static final Property<String> title = new Property<>(TaskResourceV2.class, "title");
   public static final FloatProperty userHour = new FloatProperty(TaskResourceV2.class, "userHour");
   public static final LongProperty userId = new LongProperty(TaskResourceV2.class, "userId");

   /**
    * The order is id followed by the column order of the adapter's insert query. A new array is
    * built on each call, so a caller that changes the returned array does not affect other
    * callers.
    */
   public static final IProperty[] getAllColumnProperties() {
      return new IProperty[]{id, projectId, taskId, userId, resourceId, title, logoUrl, passHour, userHour, channel, status, studyTime, lastLearnResourceVo, lastLearnCourceVo};
   }

   public static BaseProperty getProperty(String columnName) {
      // quoteIfNeeded wraps a bare name in backticks, so both "title" and "`title`" reach the same
      // case. Matching is case-sensitive, so "Title" falls through to the default branch.
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      switch(quotedName) {
      case "`id`":
         return id;
      case "`projectId`":
         return projectId;
      case "`taskId`":
         return taskId;
      case "`userId`":
         return userId;
      case "`resourceId`":
         return resourceId;
      case "`title`":
         return title;
      case "`logoUrl`":
         return logoUrl;
      case "`passHour`":
         return passHour;
      case "`userHour`":
         return userHour;
      case "`channel`":
         return channel;
      case "`status`":
         return status;
      case "`studyTime`":
         return studyTime;
      case "`lastLearnResourceVo`":
         return lastLearnResourceVo;
      case "`lastLearnCourceVo`":
         return lastLearnCourceVo;
      default:
         // A name that matches no case throws instead of returning null, so callers never get back
         // a missing property.
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
      }
   }
}
