/*
 * Exposes thirteen SQLite tables of one DBFlow-managed database through the Android
 * ContentProvider interface, with one flat URI path per table. A static UriMatcher turns each
 * incoming URI into an integer code, and every operation switches on that code to pick the table
 * name it passes to the writable SQLiteDatabase. Insert and update ask DBFlow's ModelAdapter for
 * the table's conflict policy, so provider writes resolve conflicts the same way model saves do.
 * Writes call notifyChange on the URI and query registers its cursor on that URI, which lets
 * observers of a table path reload after changes. Adding a table means adding a code, an addURI
 * entry and a case in each of the six switch statements, all spelled the same.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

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
 * Final subclass of DBFlow's BaseContentProvider. Each override below repeats the same dispatch
 * pattern: match the URI, run one SQLiteDatabase call against the literal table name, then notify
 * the resolver where the method does so.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider {

    /**
     * Authority every registered path is matched against. A URI whose authority differs from this
     * string matches nothing, so getType, insert, bulkInsert, update and delete throw and query
     * returns null.
     */
    private static final String AUTHORITY = "com.nd.hy.android.elearning.compulsory.provider";
    /**
     * The match codes run from 0 to 12 with no gaps or repeats. The switches rely on each code
     * being distinct, because two tables sharing a code would send both paths to the first case in
     * switch order.
     */
    private static final int RecommendsBannerItem_CONTENT_URI = 0;
    private static final int RecommendsBannerItemV2_CONTENT_URI = 1;
    private static final int RankReportInfo_CONTENT_URI = 2;
    private static final int ModuleSetting_CONTENT_URI = 3;
    private static final int TaskResource_CONTENT_URI = 4;
    private static final int StudyStat_CONTENT_URI = 5;
    private static final int TaskResourceV2_CONTENT_URI = 6;
    private static final int StudyTaskInfo_CONTENT_URI = 7;
    private static final int TaskRank_CONTENT_URI = 8;
    private static final int RankChangeinfo_CONTENT_URI = 9;
    private static final int TaskDetailInfo_CONTENT_URI = 10;
    private static final int CommonTask_CONTENT_URI = 11;
    private static final int StudyLog_CONTENT_URI = 12;

    /**
     * Built with NO_MATCH, so an unregistered URI makes match() return -1. No case label uses -1,
     * so such a URI always falls to a default branch, or to none in query.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RankReportInfo", RankReportInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "ModuleSetting", ModuleSetting_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskResource", TaskResource_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyStat", StudyStat_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskResourceV2", TaskResourceV2_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskRank", TaskRank_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RankChangeinfo", RankChangeinfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "CommonTask", CommonTask_CONTENT_URI);
        // The registered path strings must be spelled exactly like the table literals in the
        // switch cases, including the lower-case "i" in RankChangeinfo. Otherwise a URI resolves
        // to a code whose table name DBFlow does not know.
        MATCHER.addURI(AUTHORITY, "StudyLog", StudyLog_CONTENT_URI);
    }

    /**
     * Every operation passes this name to FlowManager.getDatabase and
     * FlowManager.getTableClassForName, so it must equal the name under which the DBFlow database
     * is registered, or those lookups cannot find the tables.
     */
    @Override
    public final String getDatabaseName() {
        return "ForceLearningNew";
    }

    /**
     * Returns a "vnd.android.cursor.dir/<table>" MIME type for each path. The dir form is the only
     * one offered, which matches the path-only URI patterns: no URI here addresses a single row.
     */
    @Override
    public final String getType(Uri uri) {
        // Resolves the URI to its integer code. Each case returns directly, so there is no
        // fall-through between tables.
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI: {
                return "vnd.android.cursor.dir/RecommendsBannerItem";
            }
            case RecommendsBannerItemV2_CONTENT_URI: {
                return "vnd.android.cursor.dir/RecommendsBannerItemV2";
            }
            case RankReportInfo_CONTENT_URI: {
                return "vnd.android.cursor.dir/RankReportInfo";
            }
            case ModuleSetting_CONTENT_URI: {
                return "vnd.android.cursor.dir/ModuleSetting";
            }
            case TaskResource_CONTENT_URI: {
                return "vnd.android.cursor.dir/TaskResource";
            }
            case StudyStat_CONTENT_URI: {
                return "vnd.android.cursor.dir/StudyStat";
            }
            case TaskResourceV2_CONTENT_URI: {
                return "vnd.android.cursor.dir/TaskResourceV2";
            }
            case StudyTaskInfo_CONTENT_URI: {
                return "vnd.android.cursor.dir/StudyTaskInfo";
            }
            case TaskRank_CONTENT_URI: {
                return "vnd.android.cursor.dir/TaskRank";
            }
            case RankChangeinfo_CONTENT_URI: {
                return "vnd.android.cursor.dir/RankChangeinfo";
            }
            case TaskDetailInfo_CONTENT_URI: {
                return "vnd.android.cursor.dir/TaskDetailInfo";
            }
            case CommonTask_CONTENT_URI: {
                return "vnd.android.cursor.dir/CommonTask";
            }
            case StudyLog_CONTENT_URI: {
                return "vnd.android.cursor.dir/StudyLog";
            }
            // getType throws IllegalArgumentException for an unmatched URI, as delete does.
            // Insert, bulkInsert and update throw IllegalStateException instead, so callers
            // catching one of these types do not catch the other.
            default: {
                throw new IllegalArgumentException("Unknown URI" + uri);
            }
        }
    }

    /**
     * Runs a plain SELECT on the matched table, passing the caller's projection, selection,
     * arguments and sort order through unchanged, with no GROUP BY or HAVING. For example, a URI
     * ending in "/StudyLog" with selection "a=?" and args {"1"} becomes a query on table StudyLog
     * with that WHERE clause.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Stays null when the URI matches no case. The switch below has no default, so query is
        // the one operation that returns null for an unknown URI instead of throwing.
        Cursor cursor = null;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI:{
                // Uses the writable database handle for reading too. Each case builds the same
                // query and differs only in the table literal, which must match the path
                // registered for its code.
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("RecommendsBannerItem", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("RecommendsBannerItemV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case RankReportInfo_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("RankReportInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case ModuleSetting_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("ModuleSetting", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskResource_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("TaskResource", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case StudyStat_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("StudyStat", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskResourceV2_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("TaskResourceV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case StudyTaskInfo_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("StudyTaskInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskRank_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("TaskRank", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case RankChangeinfo_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("RankChangeinfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case TaskDetailInfo_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("TaskDetailInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            case CommonTask_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("CommonTask", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
            // Last table case. A table added to the matcher but left out here falls through the
            // switch and produces a null cursor, not an exception.
            case StudyLog_CONTENT_URI:{
                cursor = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .query("StudyLog", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            }
        }
        // The null check protects the unmatched-URI path, where no cursor was ever created.
        if (cursor != null) {
            // Registers the cursor for change notifications on the same URI that the write methods
            // pass to notifyChange. This lets a loader or observer holding this cursor learn that
            // its table changed.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        // The caller owns the returned cursor and has to close it.
        return cursor;
    }

    /**
     * Inserts one row into the matched table and returns the URI with the new row id appended. For
     * example, a row id of 42 on ".../CommonTask" yields ".../CommonTask/42".
     */
    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Holds the value returned by insertWithOnConflict. SQLiteDatabase reports a failed insert
        // as -1, which is then appended to the returned URI as is.
        long id = 0;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI:{
                // Looks up the model class that DBFlow registered for this table name, then that
                // class's ModelAdapter. The adapter's conflict action keeps provider inserts
                // consistent with the policy the model class declares.
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItem"));
                // ConflictAction.getSQLiteDatabaseAlgorithmInt converts DBFlow's ConflictAction
                // enum into the matching SQLiteDatabase CONFLICT_* constant that
                // insertWithOnConflict expects. The null second argument means the empty-values
                // column hack is not used.
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RecommendsBannerItem", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // Notifies observers of the table URI whether or not the insert produced a row.
                // Cursors from query that were registered on this URI get the signal.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItemV2"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RecommendsBannerItemV2", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RankReportInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankReportInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RankReportInfo", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case ModuleSetting_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "ModuleSetting"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("ModuleSetting", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TaskResource_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResource"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskResource", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case StudyStat_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyStat"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyStat", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TaskResourceV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResourceV2"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskResourceV2", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case StudyTaskInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyTaskInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyTaskInfo", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TaskRank_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskRank"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskRank", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RankChangeinfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankChangeinfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RankChangeinfo", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TaskDetailInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskDetailInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskDetailInfo", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case CommonTask_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "CommonTask"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("CommonTask", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case StudyLog_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyLog"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyLog", null, contentValues,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            // An unmatched URI throws before any database access and before any notification.
            default:
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // The returned id URI has one more path segment than the registered patterns. Passing it
        // back to query therefore matches nothing and yields null, and passing it to insert,
        // bulkInsert, update or delete throws.
        return ContentUris.withAppendedId(uri, id);
    }

    // Inserts one row; returns 1 when a row id was produced, otherwise 0.
    @Override
    protected final int bulkInsert(Uri uri, ContentValues values) {
        // Holds the row id from insertWithOnConflict. Each case below returns directly from inside
        // the switch, so control never reaches the end of the method.
        long id = 0;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItem"));
                // Same insert as in insert(): the table's ModelAdapter supplies the insert
                // conflict action, and a null column hack is passed. The only difference from
                // insert() is the value returned.
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RecommendsBannerItem", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // Sent for every call, including one whose insert yields -1. A caller that inserts
                // many rows this way produces one notification per row.
                getContext().getContentResolver().notifyChange(uri, null);
                // Maps -1, meaning the insert failed, to 0 and any positive row id to 1. A caller
                // can add up these results across rows to count successes.
                return id > 0 ? 1 : 0;
            }
            case RecommendsBannerItemV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItemV2"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RecommendsBannerItemV2", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RankReportInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankReportInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RankReportInfo", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case ModuleSetting_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "ModuleSetting"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("ModuleSetting", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskResource_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResource"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskResource", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case StudyStat_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyStat"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyStat", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskResourceV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResourceV2"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskResourceV2", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case StudyTaskInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyTaskInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyTaskInfo", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskRank_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskRank"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskRank", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case RankChangeinfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankChangeinfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("RankChangeinfo", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case TaskDetailInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskDetailInfo"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("TaskDetailInfo", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case CommonTask_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "CommonTask"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("CommonTask", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            case StudyLog_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyLog"));
                id = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .insertWithOnConflict("StudyLog", null, values,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                return id > 0 ? 1 : 0;
            }
            // An unknown URI throws IllegalStateException, the same type insert() and update()
            // use.
            default:
                throw new IllegalStateException("Unknown Uri" + uri);
        }
    }

    /**
     * Deletes the rows in the matched table selected by selection and selectionArgs and returns
     * how many were removed. SQLiteDatabase.delete removes every row in the table when selection
     * is null.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Declared long but filled from SQLiteDatabase.delete, which returns an int count. The
        // cast at the end therefore loses nothing.
        long deleted = 0;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI:{
                // Every delete case differs only in the table literal. No ModelAdapter is
                // consulted here because deletes have no conflict policy.
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("RecommendsBannerItem", selection, selectionArgs);
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("RecommendsBannerItemV2", selection, selectionArgs);
                break;
            }
            case RankReportInfo_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("RankReportInfo", selection, selectionArgs);
                break;
            }
            case ModuleSetting_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("ModuleSetting", selection, selectionArgs);
                break;
            }
            case TaskResource_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("TaskResource", selection, selectionArgs);
                break;
            }
            case StudyStat_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("StudyStat", selection, selectionArgs);
                break;
            }
            case TaskResourceV2_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("TaskResourceV2", selection, selectionArgs);
                break;
            }
            case StudyTaskInfo_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("StudyTaskInfo", selection, selectionArgs);
                break;
            }
            case TaskRank_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("TaskRank", selection, selectionArgs);
                break;
            }
            case RankChangeinfo_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("RankChangeinfo", selection, selectionArgs);
                break;
            }
            case TaskDetailInfo_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("TaskDetailInfo", selection, selectionArgs);
                break;
            }
            case CommonTask_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("CommonTask", selection, selectionArgs);
                break;
            }
            case StudyLog_CONTENT_URI:{
                deleted = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .delete("StudyLog", selection, selectionArgs);
                break;
            }
            // An unmatched URI throws IllegalArgumentException, matching getType rather than the
            // write methods.
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // Notifies only when at least one row went away. A delete whose selection matches nothing
        // leaves observers undisturbed.
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Returns the number of rows deleted, for example 3 when three rows matched the selection.
        return (int) deleted;
    }

    /**
     * Updates the rows selected in the matched table using the ModelAdapter's update conflict
     * action, which is separate from the insert action used by insert and bulkInsert. Unlike the
     * other overrides this method is not final, so a subclass could replace it.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Receives the affected-row count from updateWithOnConflict. That count stays 0 when the
        // selection matches nothing, and then the method sends no notification.
        long updated = 0;
        switch (MATCHER.match(uri)) {
            case RecommendsBannerItem_CONTENT_URI:{
                // The conflict policy is looked up per call from the table's model class through
                // getTableClassForName, just as in insert().
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItem"));
                // A null selection updates every row of the table. The conflict algorithm decides
                // what happens when the new values violate a constraint, such as ignoring the row
                // or replacing it.
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("RecommendsBannerItem", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RecommendsBannerItemV2"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("RecommendsBannerItemV2", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case RankReportInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankReportInfo"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("RankReportInfo", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case ModuleSetting_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "ModuleSetting"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("ModuleSetting", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case TaskResource_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResource"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("TaskResource", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case StudyStat_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyStat"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("StudyStat", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case TaskResourceV2_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskResourceV2"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("TaskResourceV2", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case StudyTaskInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyTaskInfo"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("StudyTaskInfo", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case TaskRank_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskRank"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("TaskRank", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case RankChangeinfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "RankChangeinfo"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("RankChangeinfo", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case TaskDetailInfo_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "TaskDetailInfo"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("TaskDetailInfo", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case CommonTask_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "CommonTask"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("CommonTask", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            case StudyLog_CONTENT_URI:{
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName(getDatabaseName(), "StudyLog"));
                updated = FlowManager.getDatabase(getDatabaseName()).getWritableDatabase()
                .updateWithOnConflict("StudyLog", values, selection, selectionArgs,
                ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                break;
            }
            // An unmatched URI throws IllegalStateException before any adapter lookup.
            default:
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // Notifies only when a row actually changed, like delete and unlike insert and bulkInsert,
        // which notify on every call.
        if (updated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // Returns the number of rows updated, for example 0 when no row matched the selection.
        return (int) updated;
    }
}
