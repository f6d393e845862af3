/*
 * Uploads two local images for a portrait and then posts the portrait built from them, running
 * once per intent on the IntentService worker thread. The intent gives the two file paths and a
 * Photo entity; a session is fetched, both files are uploaded with this service as the transfer
 * listener, and each finished upload is parsed into a Dentry stored in mUploadRecord under its
 * local path. Only when both paths have a Dentry is a Portrait posted. A failure whose error code
 * mentions SESSION restarts the whole chain, up to MAX_REUPLOAD_TIMES. The outcome is shown as a
 * toast and posted on the EventBus as "action_add_portrait" with a boolean.
 */
package com.nd.module_cloudalbum.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpComRx;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;

public class UploadPhotoService extends IntentService implements IDataProcessListener {

    private static final String TAG = "UploadPhotoService";

    /**
     * Limit on session-refresh retries: with 2, a retry is allowed while mReUploadTimes is 0 or 1,
     * so there are at most three upload rounds in all.
     */
    private static final int MAX_REUPLOAD_TIMES = 2;
    /**
     * Only refreshSessionAndUploadPhoto(true) increments this, and onHandleIntent does not reset
     * it.
     */
    private int mReUploadTimes = 0;

    private String mImagePhoto;
    private String mCapturePhoto;
    private Photo mPhoto;

    /**
     * Keys are the localFilePath values reported by the upload callback, but postSetPortrait looks
     * them up with mImagePhoto and mCapturePhoto. Those strings must match exactly for the
     * portrait to be posted.
     */
    private java.util.HashMap<String, Dentry> mUploadRecord = new HashMap();

    public UploadPhotoService() {
        super("UploadPhotoService");
    }

    public UploadPhotoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mImagePhoto = intent.getStringExtra("com.nd.module_cloudalbum.InputUri");
        mCapturePhoto = intent.getStringExtra("com.nd.module_cloudalbum.OutputUri");
        mPhoto = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri_entity");

        // False, so the first attempt does not count against the retry limit.
        refreshSessionAndUploadPhoto(false);
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        Log.e(TAG, e.getMessage());
        // Only a DaoException whose ExtraErrorInfo code contains "SESSION" leads to a retry. Any
        // other failure, or one past the limit, goes on to the failure toast and broadcast.
        if (MAX_REUPLOAD_TIMES > mReUploadTimes && e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            if (extraErrorInfo != null && extraErrorInfo.getCode().contains("SESSION")) {
                // Restarts both uploads under a fresh session. The return skips the failure report
                // for this attempt.
                refreshSessionAndUploadPhoto(true);
                return;
            }
        }
        ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
        sendBroadcast(false);
    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object data) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown fields in the server response are ignored rather than making readValue throw.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            Dentry dentry = objectMapper.readValue(data.toString(), Dentry.class);
            if (dentry == null) {
                ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
                sendBroadcast(false);
            } else {
                // The first upload to finish is only recorded here; postSetPortrait returns early
                // until the second one arrives.
                mUploadRecord.put(localFilePath, dentry);
                Log.e(TAG, "localFilePath=" + localFilePath + "  remoteUrl=" + remoteUrl+ "    dentry=" + dentry.getDentryId());
                postSetPortrait(dentry);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
            sendBroadcast(false);
        }
    }

    /**
     * 刷新session，并上传
     */
    private void refreshSessionAndUploadPhoto(boolean needRefreshSession) {
        if (needRefreshSession) {
            mReUploadTimes++;
        }
        // The session arrives through Rx: onNext starts the uploads and onError reports failure.
        // onCompleted does nothing.
        CloudalbumHttpComRx.getSession().subscribe(new Subscriber<Session>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
                sendBroadcast(false);
            }

            @Override
            public void onNext(Session session) {
                uploadPhotoWithSession(session);
            }

            private void uploadPhotoWithSession(Session session) {
                uploadPhoto(session, mImagePhoto, mCapturePhoto);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(Session session, String imagePhoto, String capturePhoto) {
        try {
            // Both uploads start one after the other with the same listener. If the first call
            // throws DaoException, the second is not started.
            UploadPhotoUtil.uploadPhoto(getApplicationContext(), session, mImagePhoto, UploadPhotoService.this);
            UploadPhotoUtil.uploadPhoto(getApplicationContext(), session, mCapturePhoto, UploadPhotoService.this);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage());
            ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
            sendBroadcast(false);
        }
    }

    private void postSetPortrait(Dentry dentry) {
        Dentry tempMImagePhoto = mUploadRecord.get(mImagePhoto);
        Dentry tempMCapturePhoto = mUploadRecord.get(mCapturePhoto);

        // Both Dentries are needed; a single finished upload leaves the record in place and waits.
        if (tempMImagePhoto == null || tempMCapturePhoto == null) {
            return;
        }
        // The pair is cleared before the request, so it is used for only one portrait post.
        mUploadRecord.clear();

        // Success is reported in onCompleted, after the stream ends, not when the response value
        // arrives in onNext.
        CloudalbumHttpComRx.postSetPortrait(getPortraitEntity(tempMImagePhoto, tempMCapturePhoto)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                ToastUtils.display(R.string.cloudalbum_portrait_upload_success);
                sendBroadcast(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.display(R.string.cloudalbum_portrait_upload_fail);
                sendBroadcast(false);
            }

            @Override
            public void onNext(Object o) {
                handlePortrait((Portrait) o);
            }

            private void handlePortrait(Portrait o) {
            }
        });

    }

    /**
     * Origin is mPhoto carrying the capture image and small is the image-photo entry. The result
     * is null when either Image cannot be built or any exception is thrown.
     */
    private Portrait getPortraitEntity(Dentry mImagePhotoDentry, Dentry mCapturePhotoDentry) {
        Portrait portrait = new Portrait();
        try {

            // The capture file is always labelled "jpg", while the other image takes its mime from
            // its file extension.
            Image captureImage = newInstanceImage(mCapturePhoto, mCapturePhotoDentry, true);
            Image imagePhoto = newInstanceImage(mImagePhoto, mImagePhotoDentry, false);

            if (captureImage == null || imagePhoto == null ) {
                portrait = null;
            } else {
                if (captureImage == null) {
                    portrait = null;
                } else {
                    mPhoto.setImage(captureImage);
                    portrait.setOrigin(mPhoto);
                    portrait.setSmall(imagePhoto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            portrait = null;
        }
        return portrait;
    }

    public static Image newInstanceImage(String capturePhotoPath, Dentry dentry, boolean isJPG) {
        Image image = new Image();

        if (!LocalFileUtil.isExistFile(capturePhotoPath)) {
            image = null;
        } else {
            String md5 = Md5.getFileMD5(new File(capturePhotoPath));
            if (dentry == null) {
                image = null;
            } else {
                String src = "dentry://" + dentry.getDentryId();
                String mime = LocalFileUtil.getFileExtensionName(capturePhotoPath);
                image.setMd5(md5);
                image.setSrc(src);
                if (isJPG) {
                    image.setMime("jpg");
                } else {
                    image.setMime(mime);
                }
                image.setHeight(CommonUtils.getImageHeight(capturePhotoPath));
                image.setWidth(CommonUtils.getImageWidth(capturePhotoPath));
                image.setSize(CommonUtils.getImageSize(capturePhotoPath));
            }
        }
        return image;
    }

    private void sendBroadcast(boolean isSetSuccess) {
        // All success and failure paths end here with this event name and flag.
        EventBus.postEvent("action_add_portrait", isSetSuccess);
    }
}
