/*
 * Thin static wrapper that starts a normal upload of one local file through TransmitDaoManager.
 */
package com.nd.module_cloudalbum.ui.service;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.util.Transmit.TransmitDaoManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 用会话把本地图片普通上传到内容服务，结果交给 listener（完成时为 dentry 的 JSON）
 */
public class UploadPhotoUtil {

    public static void uploadPhoto(Context context, Session session, String localPath, IDataProcessListener listener) throws DaoException {
        // The remote file name is the last path segment of localPath, for example a.jpg from
        // /sdcard/DCIM/a.jpg; a DaoException from the manager passes straight to the caller.
        TransmitDaoManager.normalUpload(context, session, localPath, new File(localPath).getName(), listener);
    }
}
