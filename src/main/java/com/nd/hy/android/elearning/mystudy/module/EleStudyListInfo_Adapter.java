/*
 * Maps EleStudyListInfo objects to and from rows of the learninglist table. The item list is not
 * stored in a column type of its own: writes turn it into text through
 * EleStudyListItem.ListConverter, and reads turn that text back into a list. count, user_id and
 * status map directly. A row is identified by user_id and status together, both in the table's
 * primary key and in getPrimaryConditionClause, so one user can hold one row per status value.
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

public final class EleStudyListInfo_Adapter extends ModelAdapter<EleStudyListInfo> {
	/**
	 * One converter instance serves every bind and load of the items column through this adapter.
	 */
	private final EleStudyListItem.ListConverter typeConverterListConverter = new EleStudyListItem.ListConverter();
	
	public EleStudyListInfo_Adapter(com.raizlabs.android.dbflow.config.DatabaseHolder holderDefinition, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}
	
	@Override
	public final Class<EleStudyListInfo> getModelClass() {
		return EleStudyListInfo.class;
	}
	
	@Override
	public final String getTableName() {
		return "`learninglist`";
	}
	
	@Override
	public final IProperty[] getAllColumnProperties() {
		return EleStudyListInfo_Table.getAllColumnProperties();
	}
	
	@SuppressWarnings("RedundantIfStatement")
	@Override
	public final void bindToInsertValues(ContentValues contentValues, EleStudyListInfo model) {
		if (model.getCount() != null) {
			contentValues.put(EleStudyListInfo_Table.count.getCursorKey(), model.getCount());
		} else {
			contentValues.putNull(EleStudyListInfo_Table.count.getCursorKey());
		}
		String oitems = null;
		if (model.getItems() != null) {
			oitems = typeConverterListConverter.getDBValue(model.getItems());
		}
		if (oitems != null) {
			contentValues.put(EleStudyListInfo_Table.items.getCursorKey(), oitems);
		} else {
			contentValues.putNull(EleStudyListInfo_Table.items.getCursorKey());
		}
		if (model.getUserId() != null) {
			contentValues.put(EleStudyListInfo_Table.user_id.getCursorKey(), model.getUserId());
		} else {
			contentValues.putNull(EleStudyListInfo_Table.user_id.getCursorKey());
		}
		contentValues.put(EleStudyListInfo_Table.status.getCursorKey(), model.getStatus());
	}
	
	@Override
	public final void bindToContentValues(ContentValues contentValues, EleStudyListInfo model) {
		bindToInsertValues(contentValues, model);
	}
	
	@SuppressWarnings("RedundantIfStatement")
	@Override
	public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, EleStudyListInfo model, int start) {
		if (model.getCount() != null) {
			sqLiteStatement.bindLong(start + 1, model.getCount());
		} else {
			sqLiteStatement.bindNull(start + 1);
		}
		String oitems = null;
		if (model.getItems() != null) {
			oitems = typeConverterListConverter.getDBValue(model.getItems());
		}
		if (oitems != null) {
			sqLiteStatement.bindString(start + 2, oitems);
		} else {
			sqLiteStatement.bindNull(start + 2);
		}
		if (model.getUserId() != null) {
			sqLiteStatement.bindString(start + 3, model.getUserId());
		} else {
			sqLiteStatement.bindNull(start + 3);
		}
		sqLiteStatement.bindLong(start + 4, model.getStatus());
	}
	
	@Override
	public final void bindToStatement(DatabaseStatement sqLiteStatement, EleStudyListInfo model) {
		bindToInsertStatement(sqLiteStatement, model, 0);
	}
	
	@Override
	public final String getInsertStatementQuery() {
		// Column order must stay in step with the parameter indexes in bindToInsertStatement.
		return "INSERT INTO `learninglist`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
	}
	
	@SuppressWarnings("StringBufferReplaceableByString")
	@Override
	public final String getCompiledStatementQuery() {
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append(getInsertStatementQuery());
		return queryBuilder.toString();
	}
	
	@Override
	public final String getCreationQuery() {
		// With this composite key, the same user with status 0 and with status 1 gives two
		// separate rows, while a second insert of the same pair violates the key.
		return "CREATE TABLE IF NOT EXISTS `learninglist`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`,`status`));";
	}
	
	@Override
	public final void loadFromCursor(Cursor cursor, EleStudyListInfo model) {
		int index_count = cursor.getColumnIndex("count");
		if (index_count != -1 && !cursor.isNull(index_count)) {
			model.setCount(cursor.getInt(index_count));
		} else {
			model.setCount(null);
		}
		int index_items = cursor.getColumnIndex("items");
		if (index_items != -1 && !cursor.isNull(index_items)) {
			// The stored text is passed to ListConverter.getModelValue, so it must parse the same
			// format that getDBValue wrote.
			model.setItems(typeConverterListConverter.getModelValue(cursor.getString(index_items)));
		} else {
			model.setItems(null);
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUserId(cursor.getString(index_user_id));
		} else {
			model.setUserId(null);
		}
		// status falls back to 0 rather than null when the column is absent from the cursor or
		// NULL, so such a row loads as status 0.
		int index_status = cursor.getColumnIndex("status");
		if (index_status != -1 && !cursor.isNull(index_status)) {
			model.setStatus(cursor.getInt(index_status));
		} else {
			model.setStatus(0);
		}
	}
	
	@Override
	public final boolean exists(EleStudyListInfo model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
		return new Select(Method.count(new IProperty[0]))
			.from(EleStudyListInfo.class)
			.where(getPrimaryConditionClause(model))
			.count(databaseWrapper) > 0;
	}
	
	@Override
	public final ConditionGroup getPrimaryConditionClause(EleStudyListInfo model) {
		// Both key parts are joined with AND. A model whose status was set to 0 by loadFromCursor
		// is therefore matched against status 0.
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(EleStudyListInfo_Table.user_id.eq(model.getUserId()));
		clause.and(EleStudyListInfo_Table.status.eq(model.getStatus()));
		return clause;
	}
	
	@Override
	public final EleStudyListInfo newInstance() {
		return new EleStudyListInfo();
	}
	
	@Override
	public final BaseProperty getProperty(String columnName) {
		return EleStudyListInfo_Table.getProperty(columnName);
	}
}
