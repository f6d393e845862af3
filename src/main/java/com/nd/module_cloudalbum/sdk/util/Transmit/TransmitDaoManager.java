/*
 * Two upload paths to the content service. quickUploadByMd5 lists the dentries under the
 * content-service host and returns the first one whose inode md5 matches, so no file bytes are
 * sent; when nothing matches it throws. normalUpload hands the local file to ContentService along
 * with the session's path and id, then relays the service's callbacks to an IDataProcessListener,
 * tagging every event with the local path.
 */
package com.nd.module_cloudalbum.sdk.util.Transmit;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 内容服务传输：按 MD5 秒传（服务上已有同样的文件），否则带会话普通上传
 */
public class TransmitDaoManager {

    /**
     * 内容服务上已有同 MD5 的文件时返回它的 dentry；没有时抛出状态 400 的 DaoException
     */
    @SuppressWarnings("unchecked")
    public static Dentry quickUploadByMd5(String md5, String fileName) throws DaoException {
        try {
            // The dentries URL comes from the download URL: it is cut at "/cs/download" and
            // "/cs/dentries" is appended, so ".../cs/download..." becomes ".../cs/dentries". If
            // the marker is missing, indexOf gives -1 and substring throws.
            String url = CsManager.getDownCsUrlByRangeDen("");
            url = url.substring(0, url.indexOf("/cs/download")) + "/cs/dentries";
            Map<String, Object> result = new ClientResource(url).get(Map.class);
            ObjectMapper mapper = new ObjectMapper();
            // Only the first match is returned. md5 is compared without regard to case, entries
            // whose inode is not a map are skipped, and a null md5 matches nothing.
            for (Map<String, Object> dentry : (List<Map<String, Object>>) result.get("items")) {
                Object inode = dentry.get("inode");
                if (inode instanceof Map && md5 != null && md5.equalsIgnoreCase(String.valueOf(((Map) inode).get("md5")))) {
                    // convertValue maps the raw JSON map onto Dentry without making another
                    // request.
                    return mapper.convertValue(dentry, Dentry.class);
                }
            }
        } catch (ResourceException e) {
            // HTTP failures are rewrapped; only the no-match case reaches the status-400 exception
            // below.
            throw new DaoException(e);
        }
        throw new DaoException(400, "no file with md5 " + md5 + " (" + fileName + ")");
    }

    /**
     * 普通上传；完成时 listener 收到 dentry 的 JSON 文本
     */
    public static void normalUpload(Context context, Session session, final String localPath, String fileName,
                                    final IDataProcessListener listener) throws DaoException {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = new File(localPath);
        entity.fileName = fileName;
        // Without a session, the path and session fields stay null.
        entity.path = session == null ? null : session.path;
        entity.session = session == null ? null : session.strUUID;
        // Begin is reported before the upload starts, so the listener sees it even when
        // doUploadFile throws at once.
        listener.onNotifyBeginExecute(null, localPath, false);
        try {
            ContentService.instance.doUploadFile(context, entity, 0, 0, 0, new ContentServiceRequestListener() {
                @Override
                public void onDownloadSuccess(String url, String path, String md5) {
                }

                @Override
                public void onUploadSuccess(String path, Dentry dentry, String md5) {
                    try {
                        // The dentry is reported as JSON text; if serialization fails, that is
                        // reported as a failure instead of a success.
                        listener.onNotifyPostExecute(null, localPath, false, new ObjectMapper().writeValueAsString(dentry));
                    } catch (IOException e) {
                        listener.onNotifyPostFail(null, localPath, false, e);
                    }
                }

                @Override
                public void onProgressed(String path, long now, long total) {
                    listener.onNotifyProgress(null, localPath, false, now, total);
                }

                @Override
                public void onException(String url, String path, boolean isDownload, Exception exception) {
                    // Unlike the other events, this one passes the service's url through, while
                    // the path is still replaced with localPath.
                    listener.onNotifyPostFail(url, localPath, false, exception);
                }

                @Override
                public void onRefreshSession(ContentServiceUploadEntity entity) {
                }
            }, false);
        } catch (ContentServiceException e) {
            // A ContentServiceException thrown by doUploadFile becomes a DaoException with status
            // 400 and the same message.
            throw new DaoException(400, e.getMessage());
        }
    }
}
