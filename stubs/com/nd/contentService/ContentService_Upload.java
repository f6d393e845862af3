// Stand-in for the content-service SDK's ContentService_Upload: one upload to the local server on
// a background thread; onSuccess gets the stored file's remote path.
package com.nd.contentService;

import android.content.Context;

import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

public class ContentService_Upload {
    public void doUpload(Context context, final ContentServiceUploadEntity entity, final ContentServiceTransmitListener listener,
                         final ContentServiceExceptionListener exceptionListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String localPath = entity.file.getAbsolutePath();
                try {
                    Dentry dentry = ContentService.upload(entity);
                    listener.onProgressed(localPath, entity.file.length(), entity.file.length());
                    listener.onSuccess(localPath, dentry.getPath(), dentry.getINode().getMd5());
                } catch (Exception e) {
                    exceptionListener.onException(null, localPath, false, e);
                    listener.onFail(localPath, e.getMessage(), e instanceof ResourceException ? ((ResourceException) e).getStatus().getCode() : 0);
                }
            }
        }, "cs-upload").start();
    }
}
