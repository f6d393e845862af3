package nd.sdp.android.im.sdk.fileTransmit;

/**
 * 上传文件信息: an upload record of a file.
 */
public interface IUploadInfo {

    String getMD5();

    String getPath();

    String getDentryId();

    long getNow();

    long getTotal();

    boolean isUploadSuccess();
}
