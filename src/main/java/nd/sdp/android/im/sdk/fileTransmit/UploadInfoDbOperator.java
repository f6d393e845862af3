/*
 * Reads and writes upload records, each tied to an upload id, through the IM database utilities.
 * The lookups build a query and pass it to first or find: first adds the upload-id condition and
 * returns the first row or null, and find runs the query. Every database error is reported through
 * CustomerLogReportUtils and swallowed. As a result, reads come back empty and saveOrUpdate
 * returns false instead of throwing.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.db.Selector;
import nd.sdp.android.im.core.orm.frame.db.WhereBuilder;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.CustomerLogReportUtils;

/**
 * 上传记录表 UploadInfo in the IM database; each upload id (conversation) has its own records.
 */
public class UploadInfoDbOperator {

    public static boolean saveOrUpdate(UploadInfo uploadInfo) {
        try {
            IMDbUtils.getDbUtils().saveOrUpdate(uploadInfo);
            return true;
        } catch (DbException e) {
            CustomerLogReportUtils.reportException(e);
            return false;
        }
    }

    /**
     * The records of the upload id that have no dentry yet.
     */
    public static List<UploadInfo> getUnfinishedUploadInfoList(String uploadId) {
        List<UploadInfo> result = new ArrayList<>();
        // The upload id is matched in the query, while the finished check runs in Java on each
        // row; a failed query yields an empty list.
        for (UploadInfo info : find(Selector.from(UploadInfo.class).where(UploadInfo.COLUMN_UPLOAD_ID, "=", uploadId))) {
            if (!info.isUploadSuccess()) {
                result.add(info);
            }
        }
        return result;
    }

    public static UploadInfo getUploadInfoByPath(String uploadId, String path) {
        return first(UploadInfo.COLUMN_PATH, path, uploadId);
    }

    public static UploadInfo getUploadInfoByDentry(String uploadId, String dentryId) {
        return first(UploadInfo.COLUMN_DENTRY_ID, dentryId, uploadId);
    }

    public static UploadInfo getUploadInfoByMD5(String uploadId, String md5) {
        // The MD5 column is matched against UploadInfo.getId(md5, uploadId), not against the raw
        // hash, so callers pass the plain md5.
        return first(UploadInfo.COLUMN_MD5, UploadInfo.getId(md5, uploadId), uploadId);
    }

    public static void delete(UploadInfo uploadInfo) {
        // A null record is ignored rather than passed to the database.
        if (uploadInfo == null) {
            return;
        }
        try {
            IMDbUtils.getDbUtils().delete(uploadInfo);
        } catch (DbException e) {
            CustomerLogReportUtils.reportException(e);
        }
    }

    public static void deleteAllUploadInfo(String uploadId) {
        try {
            IMDbUtils.getDbUtils().delete(UploadInfo.class, WhereBuilder.b(UploadInfo.COLUMN_UPLOAD_ID, "=", uploadId));
        } catch (DbException e) {
            CustomerLogReportUtils.reportException(e);
        }
    }

    private static UploadInfo first(String column, String value, String uploadId) {
        List<UploadInfo> list = find(Selector.from(UploadInfo.class).where(column, "=", value)
                .and(UploadInfo.COLUMN_UPLOAD_ID, "=", uploadId));
        // No order is given, so when several rows match, the database decides which one comes
        // first.
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<UploadInfo> find(Selector selector) {
        try {
            return IMDbUtils.getDbUtils().findAll(selector);
        } catch (DbException e) {
            CustomerLogReportUtils.reportException(e);
            return new ArrayList<>();
        }
    }
}
