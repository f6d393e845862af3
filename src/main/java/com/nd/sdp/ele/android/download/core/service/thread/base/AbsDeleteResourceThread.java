/*
 * Deletes the local file of one resource when run. The file is kept when the path is null or when
 * another resource record still points at the same path, which happens when downloads share a
 * file.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import java.io.File;

/**
 * 删除一个资源的本地文件；另一资源仍用同一文件时保留
 */
public abstract class AbsDeleteResourceThread implements Runnable {

    private static final String TAG = "AbsDeleteResourceThread";

    protected final DownloadResource mResource;

    public AbsDeleteResourceThread(DownloadResource resource) {
        mResource = resource;
    }

    @Override
    public void run() {
        String path = mResource.getLocalPath();
        // The DAO query keeps a file that was reused by another resource from being removed
        // underneath it.
        if (path == null || DownloadTaskDao.containsOtherResource(mResource.getResourceId(), path)) {
            return;
        }
        // A delete that fails is only logged; run never throws for it.
        if (new File(path).exists() && !new File(path).delete()) {
            Logger.getLogger().error(TAG, "cannot delete " + path);
        }
    }
}
