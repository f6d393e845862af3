/*
 * Stores one upload's state as a row of the UploadInfo table. The primary key is kept in the md5
 * column but holds md5 + "_" + uploadId, so the same md5 can have one row per upload id. getMD5
 * rebuilds the plain md5 from that key when the unsaved md5 field is empty. Equality and hash use
 * only the key. The uploading flag is also not saved, so rows read from the table start as not
 * uploading.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;

/**
 * 上传文件信息基类<br/>
 * 保存在上传文件表中的基本信息
 */
@Table(name = UploadInfo.TABLE_NAME, execAfterTableCreated = UploadInfo.INDEX_SQL)
public class UploadInfo implements IUploadInfo {
    //表名
    public static final String TABLE_NAME = "UploadInfo";
    //列名 MD5
    public static final String COLUMN_MD5 = "md5";
    //创建索引语句
    public static final String INDEX_SQL = "create index index_%s on %s " + "(" +
            UploadInfo.COLUMN_UPLOAD_ID + ")";
    //列名 路径
    public static final String COLUMN_PATH = "path";
    //列名 总的
    public static final String COLUMN_TOTAL = "total";
    //列名 当前
    public static final String COLUMN_NOW = "now";
    //列名 dentry ID
    public static final String COLUMN_DENTRY_ID = "dentryId";
    // 列名 上传的时间
    public static final String COLUMN_TIME = "time";
    // 列名 上传的Id
    public static final String COLUMN_UPLOAD_ID = "uploadId";
    /**
     * Stored key, shaped by getId: md5 "abc" with upload id "u1" gives "abc_u1".
     */
    @Column(column = COLUMN_MD5)
    @Id
    @NoAutoIncrement
    @NonNull
    private String mId = "";
    /**
     * Not saved; set by the two-argument constructor or filled in later by getMD5.
     */
    @Transient
    private String mMd5;
    @Column(column = COLUMN_PATH)
    private String mPath;
    @Column(column = COLUMN_TOTAL)
    private long mTotal;
    @Column(column = COLUMN_NOW)
    private long mNow;
    @Column(column = COLUMN_DENTRY_ID)
    private String mDentryId;
    @Column(column = COLUMN_TIME)
    private long mTime;
    @Column(column = COLUMN_UPLOAD_ID)
    @NonNull
    private String mUploadId = "";
    /**
     * Kept only in memory and false on rows loaded from the table.
     */
    @Transient
    private boolean mIsUploading;

    public UploadInfo() {
    }

    public UploadInfo(@NonNull String uploadId, @NonNull String md5) {
        mUploadId = uploadId;
        mMd5 = md5;
        mId = getId(md5, uploadId);
    }

    /**
     * Takes the part of the key before the first underscore and caches it: "abc_u1" gives "abc". A
     * key with no underscore is returned whole.
     */
    @Override
    public String getMD5() {
        if (TextUtils.isEmpty(mMd5)) {
            int firstUnderlineIndex = mId.indexOf("_");
            if (firstUnderlineIndex >= 0) {
                mMd5 = mId.substring(0, firstUnderlineIndex);
            } else {
                mMd5 = mId;
            }
        }
        return mMd5;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public long getNow() {
        return mNow;
    }

    @Override
    public long getTotal() {
        return mTotal;
    }

    /**
     * @return whether a dentry id has been recorded, i.e. the upload has completed successfully
     */
    @Override
    public boolean isUploadSuccess() {
        return !TextUtils.isEmpty(mDentryId);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public void setNow(long now) {
        mNow = now;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public void setTime(long time) {
        mTime = time;
    }

    /**
     * Whole percent, truncated: now 512 and total 2048 give 25. A total of 0 or less gives 0.
     */
    public int getProgress() {
        return mTotal > 0 ? (int) (mNow / (mTotal * 1.0f) * 100.0f) : 0;
    }

    boolean isUploading() {
        return mIsUploading;
    }

    public void setIsUploading(boolean isUploading) {
        this.mIsUploading = isUploading;
    }

    @Override
    public String toString() {
        return "[UploadInfo:" + mId + ",path=" + mPath + ",dentryId=" + mDentryId + ",md5=" + mMd5 + ",now=" + mNow + ",time=" + mTime +
                ",total=" + mTotal + ",uploadId=" + mUploadId + "]";
    }

    @NonNull
    public String getUploadId() {
        return mUploadId;
    }

    /**
     * Builds the key stored in the md5 column: md5, an underscore, then the upload id.
     */
    public static String getId(String md5, String uploadId) {
        return md5 + "_" + uploadId;
    }

    /**
     * Two records match when their keys match, whatever their path or progress.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (!(o instanceof UploadInfo)) {
            result = false;
        } else {
            UploadInfo uploadInfo = (UploadInfo) o;
            result = mId.equals(uploadInfo.mId);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }
}
