package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.smartcan.content.model.Dentry;

/**
 * Upload events of CSFileUploadManager, on the main looper.
 */
public interface ICSFileUploadListener {

    void onSuccess(Dentry dentry, String path);

    void onProgress(String path, long now, long total);

    void onFail(String path, Exception exception);
}
