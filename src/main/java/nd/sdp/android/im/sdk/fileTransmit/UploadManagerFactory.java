/*
 * Enum singleton that creates one CSFileUploadManager per upload id on first request and keeps it
 * for reuse. The synchronized getter makes check-then-create atomic, so concurrent callers with
 * the same id share one manager.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * One CSFileUploadManager per upload id (a conversation id).
 */
public enum UploadManagerFactory {
    INSTANCE;

    private final Map<String, CSFileUploadManager> mManagers = new HashMap<>();

    public synchronized CSFileUploadManager getUploadManager(@NonNull String uploadId) {
        CSFileUploadManager manager = mManagers.get(uploadId);
        if (manager == null) {
            manager = new CSFileUploadManager(uploadId);
            mManagers.put(uploadId, manager);
        }
        return manager;
    }
}
