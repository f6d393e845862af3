/*
 * Maps EleChannelSetting objects to rows of ele_channel_setting and back for DBFlow. Writes go
 * through either ContentValues or a prepared INSERT whose two placeholders are bound in the fixed
 * order is_open, type. Reads pull each column from a cursor by name. Row identity is the type
 * column alone, which both the primary key in the create statement and the condition used by
 * exists rely on.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * This is generated code. Please do not modify
 */
public final class EleChannelSetting_Adapter extends ModelAdapter<EleChannelSetting> {
  public EleChannelSetting_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition)  {
    super(databaseDefinition);
  }

  @Override
  public final Class<EleChannelSetting> getModelClass() {
    return EleChannelSetting.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_channel_setting`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleChannelSetting_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EleChannelSetting model) {
      // Null is written explicitly so an update clears the column instead of leaving the old value
      // in place.
      if (model.getIs_open() != null) {
        values.put(EleChannelSetting_Table.is_open.getCursorKey(), model.getIs_open());
      } else {
        values.putNull(EleChannelSetting_Table.is_open.getCursorKey());
      }
      if (model.getType() != null) {
        values.put(EleChannelSetting_Table.type.getCursorKey(), model.getType());
      } else {
        values.putNull(EleChannelSetting_Table.type.getCursorKey());
      }
  }

  @Override
  public final void bindToContentValues(ContentValues values, EleChannelSetting model) {
      bindToInsertValues(values, model);
  }

  /**
   * start is an offset into the statement's placeholders; with start 0, is_open goes to slot 1 and
   * type to slot 2, matching the column order of the INSERT text.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleChannelSetting model, int start) {
      if (model.getIs_open() != null) {
        statement.bindLong(start+1, model.getIs_open().intValue());
      } else {
        statement.bindNull(start+1);
      }
      if (model.getType() != null) {
        statement.bindString(start+2, model.getType());
      } else {
        statement.bindNull(start+2);
      }
  }

  /**
   * Binds from the first placeholder, which is what the plain INSERT needs.
   */
  public final void bindToStatement(DatabaseStatement statement, EleChannelSetting model) {
      bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
      return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
      return "INSERT INTO `ele_channel_setting`(`is_open`,`type`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Makes type the primary key, the same column that getPrimaryConditionClause matches on.
    return "CREATE TABLE IF NOT EXISTS `ele_channel_setting`(`is_open` INTEGER,`type` TEXT, PRIMARY KEY(`type`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleChannelSetting model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column; both that case and
    // SQL NULL leave the field null.
    int indexis_open = cursor.getColumnIndex("is_open");
    if (indexis_open != -1 && !cursor.isNull(indexis_open)) {
      model.setIs_open(cursor.getInt(indexis_open));
    } else {
      model.setIs_open(null);
    }

    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getString(indextype));
    } else {
      model.setType(null);
    }
  }

  @Override
  public final boolean exists(EleChannelSetting model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause; any count above zero means the model is already
    // stored.
    return new Select(Method.count()).from(EleChannelSetting.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleChannelSetting model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Matches only on type, so two models with the same type but different is_open values refer to
    // the same row.
    clause.and(EleChannelSetting_Table.type.eq(model.getType()));
    return clause;
  }

  @Override
  public final EleChannelSetting newInstance() {
    return new EleChannelSetting();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return EleChannelSetting_Table.getProperty(columnName);
  }
}
