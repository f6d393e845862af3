package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.a_2;
import com.raizlabs.android.dbflow.sql.language.a.c;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;
import com.raizlabs.android.dbflow.sql.language.a.f;
import com.raizlabs.android.dbflow.sql.language.a.g;

/**
 * Column properties for TaskResourceV2, one per column. Each field name equals its column name in
 * the adapter's SQL.
 */
public final class TaskResourceV2_Table {
   public static final g<String> channel = new g<>(TaskResourceV2.class, "channel");
   public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
   };
   /**
    * Declared with the object type, although the column holds TEXT that the adapter produces and
    * reads through its converters.
    */
   public static final g<TaskResourceV2.LastLearnCourseVo> lastLearnCourceVo = new g<>(TaskResourceV2.class, "lastLearnCourceVo");
   public static final f id = new f(TaskResourceV2.class, "id");
   public static final g<String> logoUrl = new g<>(TaskResourceV2.class, "logoUrl");
   public static final g<TaskResourceV2.LastLearnResourceVo> lastLearnResourceVo = new g<>(TaskResourceV2.class, "lastLearnResourceVo");
   public static final c passHour = new c(TaskResourceV2.class, "passHour");
   public static final e projectId = new e(TaskResourceV2.class, "projectId");
   public static final g<String> resourceId = new g<>(TaskResourceV2.class, "resourceId");
   public static final e status = new e(TaskResourceV2.class, "status");
   public static final c studyTime = new c(TaskResourceV2.class, "studyTime");
   public static final g<String> taskId = new g<>(TaskResourceV2.class, "taskId");
   public static final g<String> title = new g<>(TaskResourceV2.class, "title");
   public static final c userHour = new c(TaskResourceV2.class, "userHour");
   public static final f userId = new f(TaskResourceV2.class, "userId");

   /**
    * The order matches the creation query, with id first. A new array is built on each call, so
    * callers changing it do not affect later calls.
    */
   public static final d[] getAllColumnProperties() {
      return new d[]{id, projectId, taskId, userId, resourceId, title, logoUrl, passHour, userHour, channel, status, studyTime, lastLearnResourceVo, lastLearnCourceVo};
   }

   /**
    * Matches names in backtick-quoted form, as they appear in the adapter's SQL strings. Only the
    * 14 columns of this table are recognised.
    */
   public static a_2 getProperty(String columnName) {
      String quotedName = c_2.c(columnName);
      a_2 property;
      switch(quotedName) {
      case "`id`":
         property = id;
         return property;
      case "`projectId`":
         property = projectId;
         return property;
      case "`taskId`":
         property = taskId;
         return property;
      case "`userId`":
         property = userId;
         return property;
      case "`resourceId`":
         property = resourceId;
         return property;
      case "`title`":
         property = title;
         return property;
      case "`logoUrl`":
         property = logoUrl;
         return property;
      case "`passHour`":
         property = passHour;
         return property;
      case "`userHour`":
         property = userHour;
         return property;
      case "`channel`":
         property = channel;
         return property;
      case "`status`":
         property = status;
         return property;
      case "`studyTime`":
         property = studyTime;
         return property;
      case "`lastLearnResourceVo`":
         property = lastLearnResourceVo;
         return property;
      case "`lastLearnCourceVo`":
         property = lastLearnCourceVo;
         return property;
      default:
         // An unknown name throws rather than returning null, so a column from another table fails
         // at once.
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
      }
   }
}
