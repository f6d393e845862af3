package nd.sdp.android.im.core.orm.upgrade;

import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 26 Version upgrade <br/>
 * <p>
 * Appends "_" and the uploadId to every md5 value of the UploadInfo table,<br/>
 * so that the same md5 can correspond with multi uploadId
 * </p>
 */
public class UpgradeTo26 {
    /**
     * Upgrade operation
     * @param dbUtils Database operation
     * @return Upgrade success or not
     */
    public static boolean upgrade(DbUtils dbUtils) {
        boolean result = false;
        if (dbUtils != null) {
            SQLiteDatabase db = dbUtils.getDatabase();
            if (IMDbUtils.isTableExist(db, "UploadInfo")) {
                String sql = getUpdateString();
                // Rewrites every row, e.g. md5 "abc" with uploadId "u1" becomes "abc_u1", the key
                // form UploadInfo.getId builds. Returns false when the table does not exist,
                // leaving nothing to migrate.
                db.execSQL(sql);
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds "update UploadInfo set md5 = md5 || '_' || uploadId", where || is SQLite string
     * concatenation.
     */
    private static String getUpdateString() {
        StringBuilder builder = new StringBuilder();
        builder.append("update ").append("UploadInfo")
                .append(" set ").append("md5")
                .append(" = ").append("md5")
                .append(" || '_' || ").append("uploadId");

        return builder.toString();
    }
}
