/*
 * Uploads files to the content service, turning its callback API into a blocking call. uploadFile
 * registers a listener and waits on a latch until success, failure or the timeout. It then returns
 * the dentry id or throws DaoException. uploadImage accepts a local path or a URL. A URL is first
 * downloaded into a temporary file in the app cache, and that copy is deleted after the upload.
 * Each call blocks its thread for up to the timeout, plus any download.
 */
package com.nd.android.weiboui.business.com;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the pictures and recordings of posts to the content service (blocking the caller).
 */
public class MicroblogUploadCom {
    /**
     * When the wait runs out with no callback, neither result nor error is set, so uploadFile
     * returns null instead of throwing.
     */
    private static final long UPLOAD_TIMEOUT_SECONDS = 120;

    /** An image by URL (downloaded first) or local path; answers its dentry id, or null when it failed. */
    public String[] uploadImage(String imageUrl, long orgId, long virtualOrgId) throws DaoException {
        File file = new File(imageUrl);
        boolean downloaded = false;
        // A path that is not an existing regular file is treated as a URL. A failed download
        // throws DaoException before any upload.
        if (!file.isFile()) {
            file = download(imageUrl);
            downloaded = true;
        }
        String dentryId;
        try {
            dentryId = uploadFile(file);
        } finally {
            // The finally deletes the temporary copy even when the upload throws. Files the caller
            // passed in are never deleted.
            if (downloaded) {
                file.delete();
            }
        }
        // Wraps the single id in a one-element array; a null id (timeout) gives null.
        return dentryId == null ? null : new String[]{dentryId};
    }

    /** A local file; answers its dentry id, or null when the upload failed. */
    public String uploadFile(File file) throws DaoException {
        // Captured locals must be effectively final, so these one-element arrays let the anonymous
        // listener hand back its result and error.
        final String[] result = new String[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = file;
        entity.fileName = file.getName();
        entity.path = "/microblog";
        try {
            ContentService.instance.doUploadFile(AppContextUtils.getContext(), entity, 0, 0, 0, new ContentServiceRequestListener() {
                @Override
                public void onDownloadSuccess(String url, String path, String md5) {
                }

                @Override
                public void onUploadSuccess(String path, Dentry dentry, String md5) {
                    result[0] = dentry.getDentryId().toString();
                    done.countDown();
                }

                @Override
                public void onProgressed(String path, long now, long total) {
                }

                @Override
                public void onException(String url, String path, boolean isDownload, Exception exception) {
                    error[0] = exception;
                    done.countDown();
                }

                @Override
                public void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException {
                }
            }, false);
            // The return value of await is ignored. A timeout shows up only as result[0] still
            // being null.
            done.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            error[0] = e;
        }
        if (error[0] != null) {
            throw new DaoException(0, "upload failed: " + error[0].getMessage());
        }
        return result[0];
    }

    private static File download(String imageUrl) throws DaoException {
        try {
            File file = File.createTempFile("share", ".jpg", AppContextUtils.getContext().getCacheDir());
            try (InputStream in = new URL(imageUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            // Any failure, including creating the temporary file, is reported as a DaoException.
            throw new DaoException(0, "download failed: " + e.getMessage());
        }
    }
}
