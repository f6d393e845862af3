/*
 * Maps TaskResourceV2 objects to and from rows of the `TaskResourceV2` SQLite table for DBFlow. On
 * the write side, bindToInsertValues and bindToInsertStatement fill the thirteen non-id columns in
 * one fixed order. bindToContentValues and bindToStatement put id first and then delegate to those
 * two. On the read side, loadFromCursor finds each column by name and copies it into the model.
 * The two converter fields turn the nested last-learn objects into TEXT and back, and column
 * properties and name lookups come from TaskResourceV2_Table.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnCourseVoConverterV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.converter.LastLearnResourceVoConverterV2;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class TaskResourceV2_Adapter extends ModelAdapter<TaskResourceV2> {
   /**
    * Each adapter creates one instance of each converter and reuses it for both writing and
    * reading, so a value written with getDBValue is read back through getModelValue of the same
    * converter class.
    */
   private final LastLearnCourseVoConverterV2 typeConverterLastLearnCourseVoConverterV2 = new LastLearnCourseVoConverterV2();
   private final LastLearnResourceVoConverterV2 typeConverterLastLearnResourceVoConverterV2 = new LastLearnResourceVoConverterV2();

   /**
    * The untyped overload only casts and forwards, so passing any Model that is not a
    * TaskResourceV2 throws ClassCastException.
    */
   public void bindToStatement(DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model) {
      this.bindToStatement(statement, (TaskResourceV2) model);
   }

   public TaskResourceV2_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   public final Class<TaskResourceV2> getModelClass() {
      return TaskResourceV2.class;
   }

   public final String getTableName() {
      return "`TaskResourceV2`";
   }

   /**
    * This receives the row id that the database assigned after an insert; longValue drops any
    * fractional part of the Number passed in.
    */
   public final void updateAutoIncrement(TaskResourceV2 model, Number id) {
      model.id = id.longValue();
   }

   public final Number getAutoIncrementingId(TaskResourceV2 model) {
      return Long.valueOf(model.id);
   }

   /**
    * This name must match the `id INTEGER PRIMARY KEY AUTOINCREMENT` column in getCreationQuery.
    */
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   public final IProperty[] getAllColumnProperties() {
      return TaskResourceV2_Table.getAllColumnProperties();
   }

   /**
    * Every column except id is filled, so an insert built from these values lets SQLite choose the
    * id. Null references are written as SQL NULL, but primitives are always written, so a
    * projectId of 0 is stored as 0 and not as NULL.
    */
   public final void bindToInsertValues(ContentValues values, TaskResourceV2 model) {
      values.put(TaskResourceV2_Table.projectId.getCursorKey(), Integer.valueOf(model.projectId));
      if(model.taskId != null) {
         values.put(TaskResourceV2_Table.taskId.getCursorKey(), model.taskId);
      } else {
         values.putNull(TaskResourceV2_Table.taskId.getCursorKey());
      }

      values.put(TaskResourceV2_Table.userId.getCursorKey(), Long.valueOf(model.userId));
      if(model.resourceId != null) {
         values.put(TaskResourceV2_Table.resourceId.getCursorKey(), model.resourceId);
      } else {
         values.putNull(TaskResourceV2_Table.resourceId.getCursorKey());
      }

      if(model.title != null) {
         values.put(TaskResourceV2_Table.title.getCursorKey(), model.title);
      } else {
         values.putNull(TaskResourceV2_Table.title.getCursorKey());
      }

      if(model.logoUrl != null) {
         values.put(TaskResourceV2_Table.logoUrl.getCursorKey(), model.logoUrl);
      } else {
         values.putNull(TaskResourceV2_Table.logoUrl.getCursorKey());
      }

      values.put(TaskResourceV2_Table.passHour.getCursorKey(), Float.valueOf(model.passHour));
      values.put(TaskResourceV2_Table.userHour.getCursorKey(), Float.valueOf(model.userHour));
      if(model.channel != null) {
         values.put(TaskResourceV2_Table.channel.getCursorKey(), model.channel);
      } else {
         values.putNull(TaskResourceV2_Table.channel.getCursorKey());
      }

      values.put(TaskResourceV2_Table.status.getCursorKey(), Integer.valueOf(model.status));
      values.put(TaskResourceV2_Table.studyTime.getCursorKey(), Float.valueOf(model.studyTime));
      String nullValue = null;
      String dbValue = nullValue;
      // The converter runs only for a non-null object, and if it returns null the column is still
      // written as NULL.
      if(model.lastLearnResourceVo != null) {
         dbValue = this.typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
      }

      if(dbValue != null) {
         values.put(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey(), dbValue);
      } else {
         values.putNull(TaskResourceV2_Table.lastLearnResourceVo.getCursorKey());
      }

      // Resetting to null matters here: without the reset, a non-null lastLearnResourceVo string
      // would be written into the lastLearnCourceVo column whenever lastLearnCourceVo itself is
      // null.
      dbValue = nullValue;
      if(model.lastLearnCourceVo != null) {
         dbValue = this.typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
      }

      if(dbValue != null) {
         values.put(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey(), dbValue);
      } else {
         values.putNull(TaskResourceV2_Table.lastLearnCourceVo.getCursorKey());
      }

   }

   /**
    * The key goes in before the other columns, so the result holds all fourteen columns including
    * id.
    */
   public final void bindToContentValues(ContentValues values, TaskResourceV2 model) {
      values.put(TaskResourceV2_Table.id.getCursorKey(), Long.valueOf(model.id));
      this.bindToInsertValues(values, model);
   }

   /**
    * Positions run from start+1 to start+13 in the column order of getInsertStatementQuery. With
    * start 0 they match that query; with start 1 they shift past id to fit
    * getCompiledStatementQuery. For example, title binds at 5 in the first case and at 6 in the
    * second.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, TaskResourceV2 model, int start) {
      statement.bindLong(start + 1, model.projectId);
      if(model.taskId != null) {
         statement.bindString(start + 2, model.taskId);
      } else {
         statement.bindNull(start + 2);
      }

      statement.bindLong(start + 3, model.userId);
      if(model.resourceId != null) {
         statement.bindString(start + 4, model.resourceId);
      } else {
         statement.bindNull(start + 4);
      }

      if(model.title != null) {
         statement.bindString(start + 5, model.title);
      } else {
         statement.bindNull(start + 5);
      }

      if(model.logoUrl != null) {
         statement.bindString(start + 6, model.logoUrl);
      } else {
         statement.bindNull(start + 6);
      }

      // The float hour and time fields are widened to double for the REAL columns.
      statement.bindDouble(start + 7, model.passHour);
      statement.bindDouble(start + 8, model.userHour);
      if(model.channel != null) {
         statement.bindString(start + 9, model.channel);
      } else {
         statement.bindNull(start + 9);
      }

      statement.bindLong(start + 10, model.status);
      statement.bindDouble(start + 11, model.studyTime);
      String nullValue = null;
      String dbValue = nullValue;
      if(model.lastLearnResourceVo != null) {
         dbValue = this.typeConverterLastLearnResourceVoConverterV2.getDBValue(model.lastLearnResourceVo);
      }

      if(dbValue != null) {
         statement.bindString(start + 12, dbValue);
      } else {
         statement.bindNull(start + 12);
      }

      // The same reset as in bindToInsertValues keeps the resource string from being bound at
      // start+13 when lastLearnCourceVo is null.
      dbValue = nullValue;
      if(model.lastLearnCourceVo != null) {
         dbValue = this.typeConverterLastLearnCourseVoConverterV2.getDBValue(model.lastLearnCourceVo);
      }

      if(dbValue != null) {
         statement.bindString(start + 13, dbValue);
      } else {
         statement.bindNull(start + 13);
      }

   }

   /**
    * id takes placeholder 1, so the remaining columns are bound with start 1 and land at
    * placeholders 2 to 14.
    */
   public final void bindToStatement(DatabaseStatement statement, TaskResourceV2 model) {
      statement.bindLong(1, model.id);
      this.bindToInsertStatement(statement, model, 1);
   }

   /**
    * This query leaves out id and has 13 placeholders, which pairs it with bindToInsertStatement
    * at start 0.
    */
   public final String getInsertStatementQuery() {
      return "INSERT INTO `TaskResourceV2`(`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `TaskResourceV2`(`id`,`projectId`,`taskId`,`userId`,`resourceId`,`title`,`logoUrl`,`passHour`,`userHour`,`channel`,`status`,`studyTime`,`lastLearnResourceVo`,`lastLearnCourceVo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      // int and long fields map to INTEGER, float fields to REAL, and both converted objects to
      // TEXT.
      return "CREATE TABLE IF NOT EXISTS `TaskResourceV2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`projectId` INTEGER,`taskId` TEXT,`userId` INTEGER,`resourceId` TEXT,`title` TEXT,`logoUrl` TEXT,`passHour` REAL,`userHour` REAL,`channel` TEXT,`status` INTEGER,`studyTime` REAL,`lastLearnResourceVo` TEXT,`lastLearnCourceVo` TEXT);";
   }

   /**
    * Columns are looked up by name, so a cursor with only some of the columns can still be read.
    * Any column that is missing or NULL resets its field to 0, 0.0 or null, and overwrites
    * whatever the model held before.
    */
   public final void loadFromCursor(Cursor cursor, TaskResourceV2 model) {
      int index = cursor.getColumnIndex("id");
      if(index != -1 && !cursor.isNull(index)) {
         model.id = cursor.getLong(index);
      } else {
         model.id = 0L;
      }

      index = cursor.getColumnIndex("projectId");
      if(index != -1 && !cursor.isNull(index)) {
         model.projectId = cursor.getInt(index);
      } else {
         model.projectId = 0;
      }

      index = cursor.getColumnIndex("taskId");
      if(index != -1 && !cursor.isNull(index)) {
         model.taskId = cursor.getString(index);
      } else {
         model.taskId = null;
      }

      index = cursor.getColumnIndex("userId");
      if(index != -1 && !cursor.isNull(index)) {
         model.userId = cursor.getLong(index);
      } else {
         model.userId = 0L;
      }

      index = cursor.getColumnIndex("resourceId");
      if(index != -1 && !cursor.isNull(index)) {
         model.resourceId = cursor.getString(index);
      } else {
         model.resourceId = null;
      }

      index = cursor.getColumnIndex("title");
      if(index != -1 && !cursor.isNull(index)) {
         model.title = cursor.getString(index);
      } else {
         model.title = null;
      }

      index = cursor.getColumnIndex("logoUrl");
      if(index != -1 && !cursor.isNull(index)) {
         model.logoUrl = cursor.getString(index);
      } else {
         model.logoUrl = null;
      }

      index = cursor.getColumnIndex("passHour");
      if(index != -1 && !cursor.isNull(index)) {
         model.passHour = cursor.getFloat(index);
      } else {
         model.passHour = 0.0F;
      }

      index = cursor.getColumnIndex("userHour");
      if(index != -1 && !cursor.isNull(index)) {
         model.userHour = cursor.getFloat(index);
      } else {
         model.userHour = 0.0F;
      }

      index = cursor.getColumnIndex("channel");
      if(index != -1 && !cursor.isNull(index)) {
         model.channel = cursor.getString(index);
      } else {
         model.channel = null;
      }

      index = cursor.getColumnIndex("status");
      if(index != -1 && !cursor.isNull(index)) {
         model.status = cursor.getInt(index);
      } else {
         model.status = 0;
      }

      index = cursor.getColumnIndex("studyTime");
      if(index != -1 && !cursor.isNull(index)) {
         model.studyTime = cursor.getFloat(index);
      } else {
         model.studyTime = 0.0F;
      }

      index = cursor.getColumnIndex("lastLearnResourceVo");
      if(index != -1 && !cursor.isNull(index)) {
         // The stored TEXT is handed to the converter, which rebuilds the nested object; a NULL
         // column skips the converter.
         model.lastLearnResourceVo = this.typeConverterLastLearnResourceVoConverterV2.getModelValue(cursor.getString(index));
      } else {
         model.lastLearnResourceVo = null;
      }

      index = cursor.getColumnIndex("lastLearnCourceVo");
      if(index != -1 && !cursor.isNull(index)) {
         model.lastLearnCourceVo = this.typeConverterLastLearnCourseVoConverterV2.getModelValue(cursor.getString(index));
      } else {
         model.lastLearnCourceVo = null;
      }

   }

   /**
    * If id is 0 or negative, the method returns false without querying. Otherwise it runs a COUNT
    * of the rows whose id equals model.id and reports whether that count is above zero.
    */
   public final boolean exists(TaskResourceV2 model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
      boolean exists;
      if(model.id > 0L && new Select(Method.count(new IProperty[0])).from(TaskResourceV2.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L) {
         exists = true;
      } else {
         exists = false;
      }

      return exists;
   }

   /**
    * The primary key is id alone, so this clause is a single equality on id.
    */
   public final ConditionGroup getPrimaryConditionClause(TaskResourceV2 model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(TaskResourceV2_Table.id.eq(model.id));
      return clause;
   }

   public final TaskResourceV2 newInstance() {
      return new TaskResourceV2();
   }

   /**
    * This delegates the lookup, so a column name the table class does not know throws
    * IllegalArgumentException.
    */
   public final BaseProperty getProperty(String name) {
      return TaskResourceV2_Table.getProperty(name);
   }
}
