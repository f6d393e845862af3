/*
 * Exposes thirteen tables of the DBFlow database "ForceLearningNew" through Android's content
 * provider API, with one collection URI per table. onCreate fills the shared static UriMatcher so
 * that a path equal to a table name maps to an integer code. Every later call (getType, query,
 * insert, bulkInsert, delete, update) switches on that code to pick the table string it hands to
 * the SQLite database that FlowManager returns. Writes take their conflict policy from the matched
 * table's DBFlow ModelAdapter. Changes are announced through the ContentResolver on the same URI
 * that query cursors watch: insert and bulkInsert always notify, while delete and update notify
 * only when rows were affected. The codes, table strings and database name are repeated in each of
 * the seven methods, so adding or renaming a table means editing all of them in step.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Final subclass of DBFlow's BaseContentProvider that overrides getDatabaseName and all of the
 * CRUD entry points. Every SQL call goes through FlowManager rather than through a helper owned by
 * this class.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider {

    /**
     * Match codes 0 through 12 are returned by MATCHER.match and used as switch labels. Each must
     * be unique, because a duplicate would send two paths to the same case and so to the same
     * table. UriMatcher.NO_MATCH is -1, so none of these codes can be confused with an
     * unregistered URI.
     */
    private final static int StudyStat_CONTENT_URI = 0;

    private final static int CommonTask_CONTENT_URI = 1;

    private final static int RankReportInfo_CONTENT_URI = 2;

    /**
     * RecommendsBannerItem and RecommendsBannerItemV2 have separate codes and separate paths.
     * UriMatcher compares whole path segments, so neither path is treated as a prefix of the
     * other.
     */
    private final static int RecommendsBannerItem_CONTENT_URI = 3;

    private final static int RecommendsBannerItemV2_CONTENT_URI = 4;

    private final static int TaskRank_CONTENT_URI = 5;

    private final static int TaskResource_CONTENT_URI = 6;

    /**
     * The lowercase "info" in RankChangeinfo is repeated in the path, the MIME type and every
     * table string. Path segments are compared case-sensitively, so a URI ending in RankChangeInfo
     * finds no match.
     */
    private final static int RankChangeinfo_CONTENT_URI = 7;

    private final static int StudyTaskInfo_CONTENT_URI = 8;

    private final static int TaskResourceV2_CONTENT_URI = 9;

    private final static int TaskDetailInfo_CONTENT_URI = 10;

    private final static int StudyLog_CONTENT_URI = 11;

    /**
     * ModuleSetting holds the highest code, 12. A new table would take 13 and would need matching
     * entries in onCreate, getType, query, insert, bulkInsert, delete and update.
     */
    private final static int ModuleSetting_CONTENT_URI = 12;


    /**
     * The matcher is static, so every instance of this provider class in the process shares it.
     * Its root code is NO_MATCH, so any URI not registered in onCreate makes match return -1 and
     * falls to each switch's default branch, or to no branch at all in query.
     */
    private final static UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Registers every table path under the authority from getPackageName, then delegates to
     * BaseContentProvider.onCreate and returns its result. Registration has to happen first
     * because all other methods depend on MATCHER, and a URI passed to them before this runs
     * matches nothing.
     */
    @Override
    public boolean onCreate() {
        MATCHER.addURI(getPackageName(), "StudyStat", StudyStat_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "CommonTask", CommonTask_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RankReportInfo", RankReportInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskRank", TaskRank_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskResource", TaskResource_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "RankChangeinfo", RankChangeinfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskResourceV2", TaskResourceV2_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "StudyLog", StudyLog_CONTENT_URI);
        MATCHER.addURI(getPackageName(), "ModuleSetting", ModuleSetting_CONTENT_URI);


        // BaseContentProvider's own start-up runs only after all thirteen paths exist. Its boolean
        // is passed back to the framework unchanged.
        return super.onCreate();
    }

    /**
     * Builds the provider authority, not the app's package name: the host package plus a fixed
     * suffix. For example, a host package org.sample.app gives
     * org.sample.app.compulsorynew_provider. It depends on getContext(), which is null until the
     * provider is attached, so it can only be used from onCreate onward. The authority declared
     * for this provider must equal this string, or incoming URIs will not match any registered
     * path.
     */
    public String getPackageName() {
        return getContext().getPackageName() + ".compulsorynew_provider";
    }

    /**
     * This name must stay equal to the literal passed to every
     * FlowManager.getDatabase("ForceLearningNew"...) call below, since those calls pick the database by the
     * same string.
     */
    @Override
    public final String getDatabaseName() {
        return "ForceLearningNew";
    }

    /**
     * Every table reports a vnd.android.cursor.dir MIME type, meaning the URI names a set of rows.
     * No single-row vnd.android.cursor.item type is offered, which fits the fact that no path with
     * an id segment is registered. An unregistered URI throws IllegalArgumentException instead of
     * returning null.
     */
    @Override
    public final String getType(Uri uri) {
        String type;
        switch(MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI: type = "vnd.android.cursor.dir/StudyStat"; break;
            case CommonTask_CONTENT_URI: type = "vnd.android.cursor.dir/CommonTask"; break;
            case RankReportInfo_CONTENT_URI: type = "vnd.android.cursor.dir/RankReportInfo"; break;
            case RecommendsBannerItem_CONTENT_URI: type = "vnd.android.cursor.dir/RecommendsBannerItem"; break;
            case RecommendsBannerItemV2_CONTENT_URI: type = "vnd.android.cursor.dir/RecommendsBannerItemV2"; break;
            case TaskRank_CONTENT_URI: type = "vnd.android.cursor.dir/TaskRank"; break;
            case TaskResource_CONTENT_URI: type = "vnd.android.cursor.dir/TaskResource"; break;
            case RankChangeinfo_CONTENT_URI: type = "vnd.android.cursor.dir/RankChangeinfo"; break;
            case StudyTaskInfo_CONTENT_URI: type = "vnd.android.cursor.dir/StudyTaskInfo"; break;
            case TaskResourceV2_CONTENT_URI: type = "vnd.android.cursor.dir/TaskResourceV2"; break;
            case TaskDetailInfo_CONTENT_URI: type = "vnd.android.cursor.dir/TaskDetailInfo"; break;
            case StudyLog_CONTENT_URI: type = "vnd.android.cursor.dir/StudyLog"; break;
            case ModuleSetting_CONTENT_URI: type = "vnd.android.cursor.dir/ModuleSetting"; break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    /**
     * Runs a plain SELECT on the matched table through the writable SQLiteDatabase handle for
     * ForceLearningNew. Projection, selection, selectionArgs and sortOrder pass through unchanged,
     * and no GROUP BY or HAVING is used. As with SQLiteDatabase.query, a null projection returns
     * all columns and a null selection returns every row.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // This switch has no default branch. Unlike the other methods, an unregistered URI does
        // not throw here: cursor stays null and the method returns null.
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI:
                // The selection string reaches SQLite as written, while selectionArgs are bound to
                // its ? placeholders as parameters. A caller should therefore pass values through
                // selectionArgs rather than splicing them into selection.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyStat", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case CommonTask_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("CommonTask", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case RankReportInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankReportInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case RecommendsBannerItem_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItem", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                // RecommendsBannerItemV2 is its own table, so rows written through the
                // RecommendsBannerItem URI never appear in this cursor, and the reverse also
                // holds.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RecommendsBannerItemV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TaskRank_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskRank", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TaskResource_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResource", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case RankChangeinfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("RankChangeinfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case StudyTaskInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyTaskInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TaskResourceV2_CONTENT_URI:
                // TaskResourceV2 and TaskResource are read from two different tables. A cursor for
                // one never includes rows from the other.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskResourceV2", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case TaskDetailInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("TaskDetailInfo", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case StudyLog_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("StudyLog", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ModuleSetting_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().query("ModuleSetting", projection, selection, selectionArgs, null, null, sortOrder);
                break;

        }

        // Registering the notification URI means observers of this cursor are told when insert,
        // bulkInsert, delete or update calls notifyChange on the same URI, so a loader can
        // requery. The null check covers the unmatched case, where no cursor was created.
        if(cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Every case assigns retUri from withAppendedId and the default branch throws, so this
        // method never returns the initial null.
        Uri retUri = null;
        Context context = getContext();
        long id;
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI: {
                // getTableClassForName maps the table name back to its model class within
                // ForceLearningNew, and getModelAdapter returns that class's adapter. Only the
                // adapter's insert conflict action is used here, not its save logic.
                // ConflictAction.getSQLiteDatabaseAlgorithmInt converts DBFlow's enum into the
                // SQLiteDatabase.CONFLICT_* int that insertWithOnConflict expects.
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                // The nullColumnHack argument is null, so an empty ContentValues produces an
                // INSERT with no column that SQLite rejects, rather than a row of NULLs.
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyStat", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                // The notification goes to the collection URI that the caller passed in, not to
                // the id-bearing URI built on the next line, so cursors registered on the table
                // URI are the ones that hear it.
                context.getContentResolver().notifyChange(uri, null);
                // withAppendedId adds the id as a second path segment. The resulting URI therefore
                // does not itself match any MATCHER entry if it is passed back into this provider.
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case CommonTask_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("CommonTask", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RankReportInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RecommendsBannerItem_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                // Uses the V2 table's own adapter. If the two banner tables declare different
                // insert conflict actions, the same values can be handled differently depending on
                // which URI is used.
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskRank_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskRank", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskResource_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResource", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case RankChangeinfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case StudyTaskInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskResourceV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case TaskDetailInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case StudyLog_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyLog", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }
            case ModuleSetting_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("ModuleSetting", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                retUri = ContentUris.withAppendedId(uri, id);
                break;
            }

            default:
                // Unregistered URIs throw IllegalStateException here and in bulkInsert and update,
                // while getType and delete throw IllegalArgumentException. A caller that catches
                // only one of these types will not catch the other.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        return retUri;
    }

    /**
     * Overrides a protected single-row bulkInsert declared by BaseContentProvider, which is
     * distinct from ContentProvider's public bulkInsert(Uri, ContentValues[]). It inserts one
     * ContentValues with the same per-table conflict policy as insert but returns only a count. A
     * returned id of 17 makes success true and returns 1. The -1 that insertWithOnConflict returns
     * for a failed insert gives 0. notifyChange runs before success is computed, so observers are
     * notified in both cases.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues contentValues) {
        // success stays false only if a case is never reached, but the default branch throws, so
        // the final value always comes from an id comparison.
        boolean success = false;
        Context context = getContext();
        long id;
                switch (MATCHER.match(uri)) {
                case StudyStat_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyStat", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                // Automatically assigned SQLite rowids start at 1, so an ordinary successful
                // insert passes this test. A row stored with an explicit rowid of 0 or below would
                // be reported as 0 even though it was written.
                success = id > 0;
                break;
                }
                case CommonTask_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("CommonTask", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case RankReportInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankReportInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case RecommendsBannerItem_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case RecommendsBannerItemV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case TaskRank_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskRank", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case TaskResource_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResource", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case RankChangeinfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case StudyTaskInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case TaskResourceV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case TaskDetailInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case StudyLog_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("StudyLog", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }
                case ModuleSetting_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                id = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().insertWithOnConflict("ModuleSetting", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()));
                context.getContentResolver().notifyChange(uri, null);
                success = id > 0;
                break;
                }

                default:
                throw new IllegalStateException("Unknown Uri" + uri);
                }
                // The result is only ever 1 or 0, because exactly one ContentValues is handled per
                // call.
                return success ? 1 : 0;
    }

    /**
     * Deletes the rows of the matched table that fit selection and selectionArgs, and returns the
     * affected-row count from SQLiteDatabase.delete. A null selection deletes every row in the
     * table, since SQLiteDatabase treats a null WHERE clause as no filter.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // ret starts at 0, but every path either reassigns it from delete or throws, so the
        // returned value always comes from SQLite.
        long ret = 0L;
        Context context = getContext();
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyStat", selection, selectionArgs);
                // Notifying only when something was removed keeps observers from requerying after
                // a delete that changed nothing. For example, a selection that matched 0 rows
                // sends no change.
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case CommonTask_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("CommonTask", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RankReportInfo_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RankReportInfo", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RecommendsBannerItem_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RecommendsBannerItem", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RecommendsBannerItemV2", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskRank_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskRank", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskResource_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskResource", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RankChangeinfo_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("RankChangeinfo", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case StudyTaskInfo_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyTaskInfo", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskResourceV2_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskResourceV2", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskDetailInfo_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("TaskDetailInfo", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case StudyLog_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("StudyLog", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case ModuleSetting_CONTENT_URI: {
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().delete("ModuleSetting", selection, selectionArgs);
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }

            default:
                // An unregistered URI throws before any table is touched, so no rows are removed
                // and no notification is sent.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // SQLiteDatabase.delete returns an int, so widening it to long and casting it back cannot
        // change the value.
        return (int) ret;
    }

    /**
     * Updates the matched table's rows that fit selection, using the update conflict action from
     * the table's ModelAdapter. A constraint clash therefore aborts, ignores or replaces according
     * to what DBFlow declared for that model. The method returns the affected-row count and
     * notifies observers only when that count is above zero. Unlike the other CRUD overrides, this
     * method is not declared final.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        long ret = 0L;
        Context context = getContext();
        switch (MATCHER.match(uri)) {
            case StudyStat_CONTENT_URI: {
                // This is the update-side counterpart of the adapter lookup in insert, but it
                // reads getUpdateOnConflictAction, which may differ from the same table's insert
                // policy.
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                // A null selection updates every row of the table. Under a REPLACE update policy,
                // a row whose new values clash with a unique key causes SQLite to delete the
                // clashing row rather than fail.
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyStat", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                // A count of 0, for example when the selection matched nothing or an IGNORE policy
                // skipped the clashing rows, sends no notification.
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case CommonTask_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("CommonTask", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RankReportInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RankReportInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RecommendsBannerItem_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RecommendsBannerItem", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RecommendsBannerItemV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RecommendsBannerItemV2", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskRank_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskRank", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskResource_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskResource", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case RankChangeinfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("RankChangeinfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case StudyTaskInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyTaskInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskResourceV2_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskResourceV2", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case TaskDetailInfo_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("TaskDetailInfo", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case StudyLog_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("StudyLog", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }
            case ModuleSetting_CONTENT_URI: {
                ModelAdapter adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                ret = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase().updateWithOnConflict("ModuleSetting", contentValues, selection, selectionArgs, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getUpdateOnConflictAction()));
                if(ret > 0) {
                    context.getContentResolver().notifyChange(uri, null);
                }
                break;
            }

            default:
                // Same unmatched-URI exception type as insert and bulkInsert, so nothing is
                // updated and no notification is sent.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // updateWithOnConflict returns an int row count, so this cast returns exactly that number.
        return (int) ret;
    }

}
