// Stand-in for the IM SDK's database holder: the IM database file "im.db" at version 26; an older file is
// brought up to date by UpgradeTo26.
package nd.sdp.android.im.core.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo26;

public class IMDbUtils {

    public static final int DB_VERSION = 26;
    private static DbUtils sDbUtils;

    public static synchronized DbUtils getDbUtils() {
        if (sDbUtils == null) {
            sDbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "im.db", DB_VERSION, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    if (oldVersion < 26) {
                        UpgradeTo26.upgrade(db);
                    }
                }
            });
        }
        return sDbUtils;
    }

    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
