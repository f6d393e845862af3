/*
 * Exposes ten tables of the "ForceLearning" DBFlow database through an Android content provider,
 * routing each call by the URI's single path segment. A static UriMatcher turns a path such as
 * "StudyLog" into an int code, and each CRUD method switches on that code to pick the SQL table,
 * then runs the operation on FlowManager's writable database for that name. Insert, bulk insert
 * and update look up the table's DBFlow ModelAdapter to reuse the conflict action declared for
 * that model. Writes call notifyChange on the request URI, and query registers the returned cursor
 * on that same URI, so observers of a table path hear about changes under it. The matcher, the six
 * switches and the table-name strings must all agree, so adding a table means touching the static
 * block and every switch.
 */
package com.nd.hy.android.elearning.compulsory.data.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Each table appears in the same order in the matcher and in every switch below; the order only
 * aids reading, since dispatch is by match code alone.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider
{
	/**
	 * Returns the same literal that every method below passes to FlowManager.getDatabase; those
	 * methods don't call this getter, so renaming the database means changing each literal as
	 * well.
	 */
	@Override
	public final String getDatabaseName()
	{
		return "ForceLearning";
	}

	private static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";

	/**
	 * Built with NO_MATCH (-1) as the root code, so any URI not added in the static block matches
	 * -1 and falls to a switch's default branch, or to no branch at all in query.
	 */
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Match codes 0 to 9, one per table; their values only need to be distinct, because they are
	 * used solely as matcher results and switch labels.
	 */
	private static final int StudyStat_CONTENT_URI = 0;

	private static final int CommonTask_CONTENT_URI = 1;

	private static final int TaskDetailInfo_CONTENT_URI = 2;

	private static final int TaskResource_CONTENT_URI = 3;

	private static final int RankReportInfo_CONTENT_URI = 4;

	private static final int RecommendsBannerItem_CONTENT_URI = 5;

	private static final int RankChangeinfo_CONTENT_URI = 6;

	private static final int StudyTaskInfo_CONTENT_URI = 7;

	private static final int StudyLog_CONTENT_URI = 8;

	private static final int TaskRank_CONTENT_URI = 9;

	/**
	 * Registers each table name as a single-segment path with no wildcard, so only the bare path
	 * matches; a URI with more segments, such as one carrying an appended row id, yields NO_MATCH.
	 */
	static
	{
		// The path string doubles as the SQL table name and as the DBFlow table lookup name in
		// every switch, so all three spellings must stay identical, including the lowercase "info"
		// in RankChangeinfo.
		MATCHER.addURI(AUTHORITY, "StudyStat", StudyStat_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "CommonTask", CommonTask_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "TaskResource", TaskResource_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "RankReportInfo", RankReportInfo_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "RankChangeinfo", RankChangeinfo_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "StudyLog", StudyLog_CONTENT_URI);
		
		MATCHER.addURI(AUTHORITY, "TaskRank", TaskRank_CONTENT_URI);
		
	}

	/**
	 * Reports every path as a directory MIME type, vnd.android.cursor.dir plus the table name;
	 * there is no single-item type because no single-row path is registered.
	 */
	@Override
	public final String getType(Uri uri) {
		String type;
		// match returns the code registered for the path or NO_MATCH, and NO_MATCH lands in
		// default.
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/StudyStat";
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/CommonTask";
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/TaskDetailInfo";
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/TaskResource";
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/RankReportInfo";
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/RecommendsBannerItem";
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/RankChangeinfo";
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/StudyTaskInfo";
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/StudyLog";
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			type = "vnd.android.cursor.dir/TaskRank";
			break;
		}
		// Unregistered URIs are rejected with IllegalArgumentException here, as in delete, while
		// insert, bulkInsert and update throw IllegalStateException and query returns null.
		default:
		{
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		}
		return type;
	}

	/**
	 * Passes projection, selection, arguments and sort order straight to SQLiteDatabase.query for
	 * the matched table, with null GROUP BY and HAVING; rows are narrowed only through selection,
	 * since the path names a whole table.
	 */
	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Stays null when the URI matches no table, because the switch below has no default; the
		// method then returns null instead of throwing.
		Cursor cursor = null;
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			// A null projection returns every column and a null sortOrder leaves row order to
			// SQLite; the writable handle is the same one the write methods use.
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("StudyStat", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("CommonTask", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("TaskDetailInfo", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("TaskResource", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("RankReportInfo", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("RecommendsBannerItem", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("RankChangeinfo", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("StudyTaskInfo", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("StudyLog", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			cursor = FlowManager.getDatabase("ForceLearning").getWritableDatabase().query("TaskRank", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		}
		}
		// Registering the request URI lets a caller's cursor receive the notifyChange calls that
		// insert, update and delete issue on the same path; it is skipped for the null unknown-URI
		// result.
		if (cursor != null) {
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	/**
	 * Inserts one row using the model's declared insert conflict action and returns the request
	 * URI with the new row id appended, e.g. .../CommonTask with rowid 12 gives .../CommonTask/12.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri retUri;
		// Every code registered in the static block needs a case here; a registered table without
		// one would throw instead of inserting.
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			// Resolves the DBFlow model class registered under this table name, then its adapter,
			// only to read the insert conflict action declared for that model.
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyStat"));
			// getSQLiteDatabaseAlgorithmInt converts that action into the SQLiteDatabase
			// CONFLICT_* constant that insertWithOnConflict expects; the call returns the new
			// rowid, or -1 when SQLite reports an error.
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			// Observers are notified before the id is examined, so a notification goes out even
			// when the insert returned -1.
			getContext().getContentResolver().notifyChange(uri, null);
			// With id -1 the returned URI ends in /-1, so a caller can tell a failed insert only
			// from the last path segment.
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "CommonTask"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskDetailInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskResource"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankReportInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RecommendsBannerItem"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankChangeinfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyTaskInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyLog"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskRank"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			retUri = ContentUris.withAppendedId(uri, id);
			break;
		}
		default:
			// Same rejection as in bulkInsert and update; getType and delete use
			// IllegalArgumentException instead.
			throw new IllegalStateException("Unknown Uri" + uri);
		}
		return retUri;
	}

	/**
	 * Inserts a single ContentValues row with the same conflict handling as insert, but reports
	 * the outcome as a count instead of a URI.
	 */
	@Override
	protected final int bulkInsert(Uri uri, ContentValues values) {
		boolean success;
		// Dispatch mirrors insert case for case, so a table added there must be added here too.
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyStat"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			// The notification is sent whether or not the row was stored.
			getContext().getContentResolver().notifyChange(uri, null);
			// Both -1 (error) and 0 count as failure, since only a positive rowid sets success.
			success = id > 0;
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "CommonTask"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskDetailInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskResource"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankReportInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RecommendsBannerItem"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankChangeinfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyTaskInfo"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyLog"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskRank"));
			long id = FlowManager.getDatabase("ForceLearning").getWritableDatabase().insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getInsertOnConflictAction()));
			getContext().getContentResolver().notifyChange(uri, null);
			success = id > 0;
			break;
		}
		default:
			throw new IllegalStateException("Unknown Uri" + uri);
		}
		// Worked example: rowid 5 returns 1, rowid -1 returns 0.
		return success ?  1 : 0;
	}

	/**
	 * Deletes rows of the matched table that satisfy selection and returns how many were removed;
	 * a null selection removes every row of that table, per SQLiteDatabase.delete.
	 */
	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		// Held as a long but filled from the int that SQLiteDatabase.delete returns, so the cast
		// on return loses nothing.
		long retCount = 0;
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("StudyStat", selection, selectionArgs);
			// Observers hear only about deletes that removed at least one row, so a selection that
			// matches nothing triggers no cursor refresh.
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("CommonTask", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("TaskDetailInfo", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("TaskResource", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("RankReportInfo", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("RecommendsBannerItem", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("RankChangeinfo", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("StudyTaskInfo", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("StudyLog", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			retCount = FlowManager.getDatabase("ForceLearning").getWritableDatabase().delete("TaskRank", selection, selectionArgs);
			if (retCount > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		// Unknown paths fail loudly here rather than deleting from some default table.
		default:
		{
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		}
		// Example: a selection that matches four rows returns 4, and a selection that matches none
		// returns 0 with no notification sent.
		return (int) retCount;
	}

	/**
	 * Updates rows matching selection with the model's declared update conflict action and returns
	 * the number of rows changed; unlike the other overrides this method is not final, so a
	 * subclass may replace it.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Receives the affected-row count that updateWithOnConflict returns, e.g. 3 when three
		// rows match selection, and stays 0 only if no case runs or no row changes.
		long retId = 0;
		switch (MATCHER.match(uri))
		{
		case StudyStat_CONTENT_URI:
		{
			// Reads getUpdateOnConflictAction, not the insert action used by insert and
			// bulkInsert, so a model may resolve update conflicts differently from insert
			// conflicts.
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyStat"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("StudyStat", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			// As in delete, notification is skipped when no row changed.
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case CommonTask_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "CommonTask"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("CommonTask", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskDetailInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskDetailInfo"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("TaskDetailInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskResource_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskResource"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("TaskResource", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RankReportInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankReportInfo"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("RankReportInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RecommendsBannerItem_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RecommendsBannerItem"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("RecommendsBannerItem", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case RankChangeinfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "RankChangeinfo"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("RankChangeinfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case StudyTaskInfo_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyTaskInfo"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("StudyTaskInfo", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case StudyLog_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "StudyLog"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("StudyLog", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		case TaskRank_CONTENT_URI:
		{
			ModelAdapter modelAdapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearning", "TaskRank"));
			retId = FlowManager.getDatabase("ForceLearning").getWritableDatabase().updateWithOnConflict("TaskRank", values, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
			if (retId > 0)
			{
				getContext().getContentResolver().notifyChange(uri, null);
			}
			break;
		}
		default:
			// An unregistered path ends the update here before any database access, so nothing is
			// written.
			throw new IllegalStateException("Unknown Uri" + uri);
		}
		// The count came from an int, so narrowing it back cannot overflow.
		return (int) retId;
	}

}
