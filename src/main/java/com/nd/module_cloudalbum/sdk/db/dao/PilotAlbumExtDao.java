/*
 * Stores each pilot album record as a Jackson JSON string in one SQLite table, one row per owner
 * uri, environment and pilot album id. A lazily created singleton helper owns the database file,
 * and every call fetches the writable database from it. save replaces the whole row. Reads turn
 * the JSON back into PilotAlbumExt and drop rows that fail to parse.
 */
package com.nd.module_cloudalbum.sdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 模板相册的本地记录（状态、横幅、关联的普通相册），按主人与环境分开保存
 */
public class PilotAlbumExtDao extends SQLiteOpenHelper {
    private static final String TABLE = "t_pilot_album_ext";
    /**
     * Unknown properties are ignored on read, so stored JSON with fields PilotAlbumExt lacks still
     * loads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private static PilotAlbumExtDao sInstance;

    private PilotAlbumExtDao(Context context) {
        // The application context is used so no Activity is held. onUpgrade runs only if version 1
        // is raised.
        super(context.getApplicationContext(), "cloudalbum_pilot.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls create one helper; getWritableDatabase creates
     * the file and table on first use.
     */
    private static synchronized SQLiteDatabase db(Context context) {
        if (sInstance == null) {
            sInstance = new PilotAlbumExtDao(context);
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This composite primary key is what lets CONFLICT_REPLACE in save overwrite a record
        // instead of adding a duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (owner TEXT, env TEXT, pilot_album_id TEXT, data TEXT, "
                + "PRIMARY KEY (owner, env, pilot_album_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static PilotAlbumExt getPilotAlbumExtById(Context context, String pilotAlbumId, AlbumOwner owner, String env) {
        Cursor c = db(context).query(TABLE, new String[]{"data"}, "owner = ? AND env = ? AND pilot_album_id = ?",
                new String[]{owner.getUri(), String.valueOf(env), String.valueOf(pilotAlbumId)}, null, null, null);
        try {
            // The primary key allows at most one row. A row that fails to parse returns null, the
            // same as a missing one.
            return c.moveToFirst() ? read(c.getString(0)) : null;
        } finally {
            c.close();
        }
    }

    public static ArrayList<PilotAlbumExt> getPilotAlbumExts(Context context, AlbumOwner owner, String env) {
        ArrayList<PilotAlbumExt> list = new ArrayList<>();
        Cursor c = db(context).query(TABLE, new String[]{"data"}, "owner = ? AND env = ?",
                new String[]{owner.getUri(), String.valueOf(env)}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                PilotAlbumExt ext = read(c.getString(0));
                if (ext != null) {
                    list.add(ext);
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static void save(Context context, PilotAlbumExt ext, AlbumOwner owner, String env) {
        ContentValues values = new ContentValues();
        values.put("owner", owner.getUri());
        values.put("env", String.valueOf(env));
        // Requires a non-null pilot album, whose id becomes part of the key.
        values.put("pilot_album_id", ext.getPilotAlbum().getPilotAlbumId());
        try {
            // If serialization fails, the method returns without writing and any existing row
            // stays as it was.
            values.put("data", MAPPER.writeValueAsString(ext));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static PilotAlbumExt read(String data) {
        try {
            // Malformed JSON is logged and turned into null; callers skip or treat it as absent.
            return MAPPER.readValue(data, PilotAlbumExt.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
