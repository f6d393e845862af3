/*
 * Maps EleModuleSettings to the ele_module_setting table for DBFlow, keyed by user_id. Writes
 * through ContentValues and through prepared statements bind module_settings first and user_id
 * second, matching the insert query's column order, and loadFromCursor reverses the mapping. The
 * settings list is stored as a single TEXT value through the EleMyStudySetting list converter,
 * which is created once in the constructor and shared by all reads and writes.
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

public final class EleModuleSettings_Adapter extends ModelAdapter<EleModuleSettings> {
  /**
   * A single converter instance is reused for every bind and load of the module_settings column.
   */
  private final EleMyStudySetting.ListConverter typeConverterListConverter;

  public EleModuleSettings_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderParam, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterListConverter = new EleMyStudySetting.ListConverter();
  }

  @Override
  public final Class<EleModuleSettings> getModelClass() {
    return EleModuleSettings.class;
  }

  @Override
  public final String getTableName() {
    return "`ele_module_setting`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return EleModuleSettings_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, EleModuleSettings model) {
    // The converter only sees a non-null list. A null list, or a null conversion result, is stored
    // as SQL NULL.
    String module_settingsRefString = model.getModule_settings() != null ? typeConverterListConverter.getDBValue(model.getModule_settings()) : null;
    if (module_settingsRefString != null) {
      contentValues.put(EleModuleSettings_Table.module_settings.getCursorKey(), module_settingsRefString);
    } else {
      contentValues.putNull(EleModuleSettings_Table.module_settings.getCursorKey());
    }
    // A null userId is written as an explicit NULL, so both columns are always present in the
    // values.
    if (model.getUserId() != null) {
      contentValues.put(EleModuleSettings_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      contentValues.putNull(EleModuleSettings_Table.user_id.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, EleModuleSettings model) {
    // Update values and insert values are the same two columns.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, EleModuleSettings model, int start) {
    // Placeholder indices are start+1 for module_settings and start+2 for user_id. bindToStatement
    // passes 0, which gives the insert query's first and second placeholders.
    String module_settingsRefString = model.getModule_settings() != null ? typeConverterListConverter.getDBValue(model.getModule_settings()) : null;
    if (module_settingsRefString != null) {
      statement.bindString(start + 1, module_settingsRefString);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 2, model.getUserId());
    } else {
      statement.bindNull(start + 2);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, EleModuleSettings model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ele_module_setting`(`module_settings`,`user_id`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Rows are identified by user_id alone, the same column that getPrimaryConditionClause
    // matches.
    return  "CREATE TABLE IF NOT EXISTS `ele_module_setting`(`module_settings` TEXT,`user_id` TEXT, PRIMARY KEY(`user_id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, EleModuleSettings model) {
    // A column absent from the cursor (-1) or holding NULL leaves the field null, so partial
    // projections load without errors.
    int indexModuleSettings = cursor.getColumnIndex("module_settings");
    if (indexModuleSettings != -1 && !cursor.isNull(indexModuleSettings)) {
      // Only a non-null stored string reaches the converter.
      model.setModule_settings(typeConverterListConverter.getModelValue(cursor.getString(indexModuleSettings)));
    } else {
      model.setModule_settings(null);
    }
    int indexUserId = cursor.getColumnIndex("user_id");
    if (indexUserId != -1 && !cursor.isNull(indexUserId)) {
      model.setUserId(cursor.getString(indexUserId));
    } else {
      model.setUserId(null);
    }
  }

  @Override
  public final boolean exists(EleModuleSettings model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
    // Returns true when at least one row has the model's user_id.
    return new Select(Method.count(new IProperty[0])).from(EleModuleSettings.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(EleModuleSettings model) {
    ConditionGroup clause =  ConditionGroup.clause();
    clause.and(EleModuleSettings_Table.user_id.eq(model.getUserId()));
    return clause;
  }

  @Override
  public final EleModuleSettings newInstance() {
    return new EleModuleSettings();
  }

  @Override
  public final BaseProperty getProperty(String propertyName) {
    return EleModuleSettings_Table.getProperty(propertyName);
  }
}
