// Stand-in for the content-service SDK's ContentService: uploads go to the local server, which
// stores the bytes under a new dentry id; download and picture URLs point at it.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import localserver.LocalServer;

public class ContentService {
    public static final ContentService instance = new ContentService();

    public void initDentry(Handler handler, Context context) {
    }

    public String getDownloadFileUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    public String getDownloadPictureUrl(String dentryId, int size) {
        return CsManager.getDownCsUrlByRangeDen(dentryId) + "&size=" + size;
    }

    /** Uploads on a background thread; the listener gets the dentry or the failure. */
    public void doUploadFile(Context context, final ContentServiceUploadEntity entity, int sliceSize, int scope, int expireDays,
                             final ContentServiceRequestListener listener, boolean isCover) throws ContentServiceException {
        if (entity == null || entity.file == null || !entity.file.isFile()) {
            throw new ContentServiceException("no file to upload", null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String localPath = entity.file.getAbsolutePath();
                try {
                    Dentry dentry = upload(entity);
                    listener.onProgressed(localPath, entity.file.length(), entity.file.length());
                    listener.onUploadSuccess(localPath, dentry, dentry.getINode().getMd5());
                } catch (Exception e) {
                    listener.onException(null, localPath, false, e);
                }
            }
        }, "cs-upload").start();
    }

    /** POSTs the file's bytes to the local server's /cs/upload and reads the dentry it answers. */
    static Dentry upload(ContentServiceUploadEntity entity) throws IOException, ResourceException {
        String name = entity.fileName != null ? entity.fileName : entity.file.getName();
        String url = LocalServer.resolve(LocalServer.configuredBaseUrl()) + "/cs/upload?name=" + URLEncoder.encode(name, "UTF-8")
                + "&path=" + URLEncoder.encode(entity.path != null ? entity.path : "", "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Authorization", UCManager.getInstance().getMACContent(null));
        try (OutputStream out = conn.getOutputStream()) {
            Files.copy(entity.file.toPath(), out);
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
        if (status >= 400) {
            throw new ResourceException(status, body);
        }
        return ClientResourceUtils.stringToObj(body, Dentry.class);
    }
}
