package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.contentService.ContentServiceUploadEntity;

/**
 * What to upload (file, md5, session) and how to renew its session.
 */
public interface IUploadSupport {

    ContentServiceUploadEntity getUploadEntity();

    void resetSession(ContentServiceUploadEntity entity);
}
