/*
 * Stores and reads installed emotion packages in the t_Installed_emotion table of the database
 * that SmileyManager opens, keyed by package id, user id and environment. Every public method
 * opens the database, runs one query, update, insert or delete, and closes it again in a finally
 * block, so callers need no open or close order of their own. All these methods are static
 * synchronized on the class, so their open-use-close sequences never overlap with each other.
 * Reads turn rows into InstalledEmotionRecord through buildInstalledEmotionRecord, and caught
 * failures become default return values.
 */
package com.nd.module_emotionmall.cs.emotion.db.installed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;
import com.nd.module_emotionmall.cs.emotion.db.AbstractEmotionDao;
import com.nd.module_emotionmall.cs.emotion.db.result.InstalledEmotionRecord;
import com.nd.module_emotionmall.utils.IDGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情操作类
 */
public final class InstalledEmotionDao extends AbstractEmotionDao {

    /**
     * Table name shared by every query in this class; column names come partly from
     * InstalledEmotionTable and partly from literals such as _uid, _env and position.
     */
    protected static final String TABLE_INSTALLED_EMOTION = "t_Installed_emotion";

    /**
     * Private, so the class is used only through its static methods.
     */
    private InstalledEmotionDao() {
        super();
    }

    /**
     * pkgId 对应的关联表情的个数
     *
     * @param context
     * @param pkgId
     * @param env
     * @return
     */
    public static synchronized int getEmotionRelevanceCountByPkgId(Context context, String pkgId, String env) {
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor c = null;
        // Returned only when the query throws; a successful query returns the cursor's row count
        // from inside the try, and the finally block still closes the cursor and the database.
        int count = -1;
        try {
            // Unlike the other lookups, this filter has no _uid term, so matching rows of every
            // user in the environment are counted; for example, two users who installed the same
            // package give 2.
            String selection = InstalledEmotionTable.PKG_ID + "=? AND _env=?";
            String[] selectionArgs = {pkgId, env};
            c = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
            return c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return count;
    }


    /**
     * 插入或者更新新安装的表情
     *
     * @param context
     * @param categoryId
     * @param version
     * @param localDir
     */
    public static synchronized void insertOrUpdateInstalledEmotion(Context context, String pkgId, String categoryId,
                                                                  String version, String localDir, long uid, String env) {
        // Passes -1 as position, which the full overload reads as "do not write position", so an
        // update keeps the stored position and an insert leaves it out.
        insertOrUpdateInstalledEmotion(context, pkgId, categoryId, version, localDir, -1, uid, env);
    }

    /**
     * 插入或者更新新安装的表情
     *
     * @param context
     * @param categoryId
     * @param version
     * @param localDir
     */
    public static synchronized void insertOrUpdateInstalledEmotion(Context context, String pkgId, String categoryId,
                                                                  String version, String localDir, int position, long uid, String env) {
        // An empty package id or a uid of 0 makes the call do nothing, the same guard the other
        // per-package methods use.
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues values = new ContentValues();
        values.put(InstalledEmotionTable.PKG_ID, pkgId);
        // Only non-empty values are put, so an update leaves those columns as they were; for
        // example, a call with a new version and an empty localDir changes version but keeps the
        // old path.
        if (!TextUtils.isEmpty(version)) {
            values.put(InstalledEmotionTable.VERSION, version);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            values.put(InstalledEmotionTable.CATEGORY_ID, categoryId);
        }

        if (!TextUtils.isEmpty(localDir)) {
            values.put(InstalledEmotionTable.PATH, localDir);
        }

        if (position >= 0) {
            values.put("position", position);
        }

        // _uid and _modify_time are always written, while _env is written only when non-empty.
        values.put("_uid", uid);

        if (!TextUtils.isEmpty(env)) {
            values.put("_env", env);
        }

        // One timestamp is used as _modify_time on every call and as _create_time only when a new
        // row is inserted.
        long now = System.currentTimeMillis();
        values.put("_modify_time", now);

        db.beginTransaction();
        try {
            String where = InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?";
            // Tries an update first. If a row already matches package, user and environment, it is
            // changed in place and keeps its _id and _create_time. Only when no row matched (count
            // 0) is a new GUID assigned and the row inserted. For example, a first install
            // inserts, and a later call with a new version updates that same row.
            int count = db.update(TABLE_INSTALLED_EMOTION, values, where, new String[]{pkgId, String.valueOf(uid), env});
            if (count <= 0) {
                values.put("_id", IDGenerator.generateGUID());
                values.put("_create_time", now);
                db.insert(TABLE_INSTALLED_EMOTION, null, values);
            }
            // Any exception skips this, so endTransaction rolls back; the failure is logged.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
    }

    /**
     * 更新已安装表情的位置
     */
    public static synchronized void updateInstalledEmotionPosition(Context context, String pkgId, int position, long uid, String env) {
        // Writes only position and _modify_time; unlike the upsert, no row is created when none
        // matches, and the update simply changes 0 rows.
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put("_modify_time", now);
        values.put("position", position);

        db.beginTransaction();
        try {
            String where = InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?";
            db.update(TABLE_INSTALLED_EMOTION, values, where, new String[]{pkgId, String.valueOf(uid), env});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
    }

    /**
     * 获取新安装的表情信息，如果没有找到则返回NULL
     *
     * @param context
     * @param pkgId
     * @return
     */
    public static synchronized InstalledEmotionRecord getInstalledEmotion(Context context, String pkgId, long uid, String env) {
        // Null comes back for the guard case, for no matching row, or for any exception, including
        // a missing column reported by getColumnIndexOrThrow in the builder.
        InstalledEmotionRecord record = null;
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return record;
        }
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);

        Cursor c = null;
        try {
            String selection = InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?";
            String[] selectionArgs = {pkgId, String.valueOf(uid), env};
            c = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
            // Only the first matching row is read; the filter is the same package, user and
            // environment key that the upsert maintains.
            if (c.moveToFirst()) {
                record = buildInstalledEmotionRecord(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return record;
    }


    /**
     * 按分类获取安装的表情信息，如果没有或出错则返回NULL
     *
     * @param context
     * @return
     */
    public static synchronized List<InstalledEmotionRecord> getInstalledEmotionByCategory(Context context, String categoryId, long uid, String env) {
        List<InstalledEmotionRecord> list = null;
        // Only uid is guarded here; categoryId is passed to the query unchecked.
        if (uid == 0) {
            return list;
        }

        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor c = null;
        try {
            String selection = InstalledEmotionTable.CATEGORY_ID + "=? AND _uid=? AND _env=?";
            String[] selectionArgs = {categoryId, String.valueOf(uid), env};
            c = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
            // The list is created only once a row exists, so the caller gets null rather than an
            // empty list when nothing matches.
            if (c.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    InstalledEmotionRecord record = buildInstalledEmotionRecord(c);
                    if (record != null) {
                        list.add(record);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any partly filled list is dropped, so an error always reads as null.
            list = null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }

        return list;
    }


    /**
     * 删除安装的表情
     *
     * @param context
     * @param pkgId
     * @return
     */
    public static synchronized boolean deleteInstalledEmotion(Context context, String pkgId, long uid, String env) {
        // True only if at least one row was deleted; the guard case and a caught exception both
        // leave false.
        boolean status = false;
        if (TextUtils.isEmpty(pkgId) || uid == 0) {
            return status;
        }
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        try {
            db.beginTransaction();
            String where = InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?";
            int count = db.delete(TABLE_INSTALLED_EMOTION, where, new String[]{pkgId, String.valueOf(uid), env});
            status = count > 0;
            // Commits the delete; endTransaction in finally then ends it and the database is
            // closed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return status;
    }


    /**
     * 获取安装表情的个数
     */
    public static synchronized int getAllInstalledEmotionCount(Context context, long uid, String env) {
        // Counts all rows of one user and environment. There is no uid == 0 guard here, so a 0 uid
        // is queried as is, and any error gives 0.
        SQLiteDatabase db = SmileyManager.getInstance().openEmotionDatabase(context);
        Cursor c = null;
        int count = 0;
        try {
            String selection = "_uid=? AND _env=?";
            String[] selectionArgs = {String.valueOf(uid), env};
            // The count comes from the cursor over full rows rather than from a COUNT(*) query.
            c = db.query(TABLE_INSTALLED_EMOTION, null, selection, selectionArgs, null, null, null);
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            SmileyManager.getInstance().closeEmotionDatabase();
        }
        return count;
    }


    /**
     * 创建安装后的表情结构
     *
     * @param c
     * @return
     */
    private synchronized static InstalledEmotionRecord buildInstalledEmotionRecord(Cursor c) {
        InstalledEmotionRecord record = null;
        // A null or closed cursor yields null; callers pass a cursor already positioned on a row.
        if (c == null || c.isClosed()) {
            return record;
        }
        // Each column lookup uses getColumnIndexOrThrow, so a missing column throws
        // IllegalArgumentException, which the calling query method catches.
        long createTime = c.getLong(c.getColumnIndexOrThrow("_create_time"));
        long modifyTime = c.getLong(c.getColumnIndexOrThrow("_modify_time"));
        String env = c.getString(c.getColumnIndexOrThrow("_env"));
        String pkgId = c.getString(c.getColumnIndexOrThrow(InstalledEmotionTable.PKG_ID));
        String categoryId = c.getString(c.getColumnIndexOrThrow(InstalledEmotionTable.CATEGORY_ID));
        String localDir = c.getString(c.getColumnIndexOrThrow(InstalledEmotionTable.PATH));
        int position = c.getInt(c.getColumnIndexOrThrow("position"));

        record = new InstalledEmotionRecord();
        // The package id goes into the record's id field; version and _uid are not copied into the
        // record.
        record.id = pkgId;
        record.categoryId = categoryId;
        record.createTime = createTime;
        record.modifyTime = modifyTime;
        record.env = env;
        record.path = localDir;
        record.position = position;
        return record;
    }


}
