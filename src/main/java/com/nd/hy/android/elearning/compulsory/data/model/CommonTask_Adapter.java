/*
 * Maps CommonTask objects to and from rows of the CommonTask SQLite table through DBFlow's
 * ModelAdapter. It binds fields into ContentValues or prepared statements, reads them back from a
 * Cursor, supplies the SQL text, and identifies rows by the auto-increment id. Insert binding
 * leaves id out so SQLite assigns it. Full binding puts id first and then reuses the insert
 * binders shifted by one. Column lookups delegate to CommonTask_Table, whose property order
 * matches the column order in the SQL strings here.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class CommonTask_Adapter extends ModelAdapter<CommonTask> {
   public CommonTask_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   public final Class<CommonTask> getModelClass() {
      return CommonTask.class;
   }

   public final String getTableName() {
      return "`CommonTask`";
   }

   /**
    * Writes the id SQLite assigned after an insert back into the model, narrowing whatever Number
    * type arrives to a long.
    */
   public final void updateAutoIncrement(CommonTask model, Number id) {
      model.id = id.longValue();
   }

   public final Number getAutoIncrementingId(CommonTask model) {
      return model.id;
   }

   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   public final IProperty[] getAllColumnProperties() {
      return CommonTask_Table.getAllColumnProperties();
   }

   /**
    * Leaves id out so an insert lets AUTOINCREMENT choose it; a null field is put as an explicit
    * SQL NULL rather than omitted, so writing these values also clears a stored value.
    */
   public final void bindToInsertValues(ContentValues values, CommonTask model) {
      if(model.getTitle() != null) {
         values.put(CommonTask_Table.title.getCursorKey(), model.getTitle());
      } else {
         values.putNull(CommonTask_Table.title.getCursorKey());
      }

      if(model.getContent() != null) {
         values.put(CommonTask_Table.content.getCursorKey(), model.getContent());
      } else {
         values.putNull(CommonTask_Table.content.getCursorKey());
      }

      if(model.getCatalogTitle() != null) {
         values.put(CommonTask_Table.catalogTitle.getCursorKey(), model.getCatalogTitle());
      } else {
         values.putNull(CommonTask_Table.catalogTitle.getCursorKey());
      }

      if(model.getImgUrl() != null) {
         values.put(CommonTask_Table.imgUrl.getCursorKey(), model.getImgUrl());
      } else {
         values.putNull(CommonTask_Table.imgUrl.getCursorKey());
      }

   }

   /**
    * The id goes in first, then the four text columns are added through the insert binder, giving
    * all five columns.
    */
   public final void bindToContentValues(ContentValues values, CommonTask model) {
      values.put(CommonTask_Table.id.getCursorKey(), Long.valueOf(model.id));
      this.bindToInsertValues(values, model);
   }

   /**
    * start is the number of placeholders already used, so the fields land at start+1 through
    * start+4 in the order title, content, catalogTitle, imgUrl; with start 0 they fill the four
    * placeholders of getInsertStatementQuery.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, CommonTask model, int start) {
      if(model.getTitle() != null) {
         statement.bindString(start + 1, model.getTitle());
      } else {
         statement.bindNull(start + 1);
      }

      if(model.getContent() != null) {
         statement.bindString(start + 2, model.getContent());
      } else {
         statement.bindNull(start + 2);
      }

      if(model.getCatalogTitle() != null) {
         statement.bindString(start + 3, model.getCatalogTitle());
      } else {
         statement.bindNull(start + 3);
      }

      if(model.getImgUrl() != null) {
         statement.bindString(start + 4, model.getImgUrl());
      } else {
         statement.bindNull(start + 4);
      }

   }

   /**
    * id takes index 1, then start 1 puts title at 2, content at 3, catalogTitle at 4 and imgUrl at
    * 5, matching the five placeholders of getCompiledStatementQuery.
    */
   public final void bindToStatement(DatabaseStatement statement, CommonTask model) {
      statement.bindLong(1, model.id);
      this.bindToInsertStatement(statement, model, 1);
   }

   public final String getInsertStatementQuery() {
      return "INSERT INTO `CommonTask`(`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?)";
   }

   public final String getCompiledStatementQuery() {
      return "INSERT INTO `CommonTask`(`id`,`title`,`content`,`catalogTitle`,`imgUrl`) VALUES (?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `CommonTask`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`title` TEXT,`content` TEXT,`catalogTitle` TEXT,`imgUrl` TEXT);";
   }

   /**
    * A column absent from the cursor (index -1) or holding NULL resets the field to 0 or null, so
    * a partial projection overwrites unselected fields instead of keeping earlier values.
    */
   public final void loadFromCursor(Cursor cursor, CommonTask model) {
      int indexid = cursor.getColumnIndex("id");
      if(indexid != -1 && !cursor.isNull(indexid)) {
         model.id = cursor.getLong(indexid);
      } else {
         model.id = 0L;
      }

      int indextitle = cursor.getColumnIndex("title");
      if(indextitle != -1 && !cursor.isNull(indextitle)) {
         model.setTitle(cursor.getString(indextitle));
      } else {
         model.setTitle( null);
      }

      int indexcontent = cursor.getColumnIndex("content");
      if(indexcontent != -1 && !cursor.isNull(indexcontent)) {
         model.setContent(cursor.getString(indexcontent));
      } else {
         model.setContent(null);
      }

      int indexcatalogTitle = cursor.getColumnIndex("catalogTitle");
      if(indexcatalogTitle != -1 && !cursor.isNull(indexcatalogTitle)) {
         model.setCatalogTitle(cursor.getString(indexcatalogTitle));
      } else {
         model.setCatalogTitle(null);
      }

      int indeximgUrl = cursor.getColumnIndex("imgUrl");
      if(indeximgUrl != -1 && !cursor.isNull(indeximgUrl)) {
         model.setImgUrl(cursor.getString(indeximgUrl));
      } else {
         model.setImgUrl( null);
      }

   }

   public final BaseProperty getProperty(String columnName) {
      return CommonTask_Table.getProperty(columnName);
   }

   /**
    * A model whose id is 0 or below is reported as absent without querying; otherwise it counts
    * rows whose id equals the model's, so id 7 with one matching row gives true.
    */
   public final boolean exists(CommonTask model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
      return model.id > 0L && (new Select(Method.count(new IProperty[0]))).from(CommonTask.class).where(this.getPrimaryConditionClause(model)).count(wrapper) > 0L;
   }

   /**
    * Only the id column identifies a row; the text columns play no part in matching.
    */
   public final ConditionGroup getPrimaryConditionClause(CommonTask model) {
      ConditionGroup clause = ConditionGroup.clause();
      clause.and(CommonTask_Table.id.eq(model.id));
      return clause;
   }

   public final CommonTask newInstance() {
      return new CommonTask();
   }
}
