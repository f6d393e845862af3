// Stand-in for the smiley SDK's SmileyManager: the emotion database (SQLite file emotion.db with
// t_Installed_emotion, the packages installed per user and environment, and t_collected_emotion,
// the collected emotion codes kept for offline use), and the local files of installed emotions.
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.module_emotion.smiley.sdk.manager.db.tables.InstalledEmotionTable;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SmileyManager {
    private static final SmileyManager INSTANCE = new SmileyManager();
    private SQLiteOpenHelper mHelper;
    private Context mContext;
    private final CollectorService mCollector = new CollectorService();

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (mHelper == null || mContext != context.getApplicationContext()) {
            if (mHelper != null) {
                mHelper.close();
            }
            mContext = context.getApplicationContext();
            mHelper = new SQLiteOpenHelper(mContext, "emotion.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE t_Installed_emotion (_id TEXT PRIMARY KEY, "
                            + InstalledEmotionTable.PKG_ID + " TEXT, " + InstalledEmotionTable.VERSION + " TEXT, "
                            + InstalledEmotionTable.CATEGORY_ID + " TEXT, " + InstalledEmotionTable.PATH + " TEXT, "
                            + "position INTEGER DEFAULT 0, _uid INTEGER, _env TEXT, _create_time INTEGER, _modify_time INTEGER)");
                    db.execSQL("CREATE TABLE t_collected_emotion (code TEXT, _uid INTEGER, _env TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper.getWritableDatabase();
    }

    /** The database stays open for the next caller; the helper keeps one connection. */
    public void closeEmotionDatabase() {
    }

    /**
     * JSON text {"smiley": uri, "thumbnail": uri} of an installed emotion's file (a file named by
     * the emotion id in the package's folder), or "{}" when the package or its file is not there.
     */
    public String findSmileyResourcePath(Context context, String pkgId, String emotId, long uid, String env) {
        Cursor c = openEmotionDatabase(context).query("t_Installed_emotion", new String[]{InstalledEmotionTable.PATH},
                InstalledEmotionTable.PKG_ID + "=? AND _uid=? AND _env=?", new String[]{pkgId, String.valueOf(uid), env}, null, null, null);
        try {
            if (!c.moveToFirst() || c.getString(0) == null) {
                return "{}";
            }
            File[] files = new File(c.getString(0)).listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.getName().equals(emotId) || f.getName().startsWith(emotId + ".")) {
                    JSONObject json = new JSONObject();
                    json.put("smiley", "file://" + f.getAbsolutePath());
                    json.put("thumbnail", "file://" + f.getAbsolutePath());
                    return json.toString();
                }
            }
            return "{}";
        } catch (Exception e) {
            return "{}";
        } finally {
            c.close();
        }
    }

    public CollectorService getCollectorSerivce() {
        return mCollector;
    }

    /** The collected emotion codes of a user in an environment. */
    public final class CollectorService {
        public synchronized List<String> resumeAllCollectedEmotCodes(Context context, long uid, String env) {
            List<String> codes = new ArrayList<>();
            Cursor c = openEmotionDatabase(context).query("t_collected_emotion", new String[]{"code"},
                    "_uid=? AND _env=?", new String[]{String.valueOf(uid), String.valueOf(env)}, null, null, "rowid");
            while (c.moveToNext()) {
                codes.add(c.getString(0));
            }
            c.close();
            return codes;
        }

        /** Replaces the stored codes of the user with these. */
        public synchronized void saveAllCollectedEmotCodes(Context context, long uid, String env, List<String> codes) {
            SQLiteDatabase db = openEmotionDatabase(context);
            db.delete("t_collected_emotion", "_uid=? AND _env=?", new String[]{String.valueOf(uid), String.valueOf(env)});
            for (String code : codes) {
                ContentValues values = new ContentValues();
                values.put("code", code);
                values.put("_uid", uid);
                values.put("_env", String.valueOf(env));
                db.insert("t_collected_emotion", null, values);
            }
        }
    }
}
