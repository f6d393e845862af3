/*
 * Wraps photo operations on the cloud album service: paged listing, editing, and uploading local
 * image files. Uploads first try a quick upload, in which newInstanceImage looks up an already
 * stored file by its MD5. On a DaoException with status 400, multiUploadPhotos falls back to a
 * full file transfer through TransmitDaoManager, waits for its callback, and then registers the
 * photo through normalUploadPhoto. Each method returns only after its requests finish, and
 * outcomes are reported through return values and "action_upload_photo_success" events on the
 * EventBus.
 */
package com.nd.module_cloudalbum.sdk.util;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotoExts;
import com.nd.module_cloudalbum.sdk.model.ResultGetPhotos;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.sdk.util.Transmit.TransmitDaoManager;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;
import com.nd.module_cloudalbum.ui.util.CommonUtils;
import com.nd.module_cloudalbum.ui.util.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 操作photo封装类
 */
public class PhotoOperator {

    private static final String TAG = "PhotoOperator";

    /**
     * Fetches pages of 20 until a page comes back shorter than the limit. For 45 photos, offsets
     * 0, 20 and 40 return 20, 20 and 5 items, and the loop stops after the third call. For exactly
     * 40, a fourth call at offset 40 returns 0 items and ends the loop.
     */
    public static List<Photo> getPhotoList(String albumID
            , OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, AlbumOwner owner) throws ResourceException {
        List<Photo> photoList = new ArrayList<>();
        int start = 0;
        int limit = 20;

        List<Photo> tempList ;

        do {
            tempList = getPhotoList(albumID, photosType, orderType, start, limit,owner);
            photoList.addAll(tempList);

            start += limit;
        } while (tempList.size() >= limit);

        return photoList;
    }

    /**
     * 列表迭代调用云端
     *
     * @param albumID
     * @param photosType
     * @param offset
     * @return
     * @throws ResourceException
     */
    public static List<Photo> getPhotoList(String albumID
            , OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType, int offset,int limit, AlbumOwner owner) throws ResourceException {

        // Returns the raw items of one page; offset and limit are passed through unchanged.
        ResultGetPhotos result = CloudalbumHttpCom.getInstance().getPhotosList(albumID, photosType,orderType, offset,limit,owner);

        return result.getItems();

    }

    /**
     * Uses the same paging loop as getPhotoList but with pages of 100, starting from offset 0, and
     * scoped by photoId as well as albumId.
     */
    public static List<PhotoExt> getPhotoExtList(String albumId,String photoId,OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,AlbumOwner owner) throws ResourceException {
        List<PhotoExt> photoExtList = new ArrayList<>();
        int start = 0;
        int limit = 100;

        List<PhotoExt> tempList ;

        do {
            tempList = getPhotoExtList(albumId,photoId,photosType, orderType, start, limit,owner);
            photoExtList.addAll(tempList);

            start += limit;
        } while (tempList.size() >= limit);

        return photoExtList;

    }

    public static List<PhotoExt> getPhotoExtList(String albumId,String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType,int offset,int limit,AlbumOwner owner) throws ResourceException {

        ResultGetPhotoExts result = CloudalbumHttpCom.getInstance().getPhotoExtsList(albumId,photoId,photosType,orderType,offset,limit,owner);
        return result.getItems();
    }

    /**
     * 上传相册 首修通 图片
     * @param albumId  相册的id
     * @param localPath   图片路径
     * @param title
     * @param description @return 照片对象   null  意味着 失败
     */
    public static Photo uploadPhoto(String albumId, String localPath, String title, String description,AlbumOwner owner) throws ResourceException, DaoException {
        // Quick upload only. It returns null when the file is missing or newInstanceImage finds no
        // stored copy, and a DaoException from the MD5 lookup propagates to the caller. The
        // success event carries no progress text, unlike the events from multiUploadPhotos.
        Photo photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);
        Image image = newInstanceImage(localPath);
        if(image == null){
            return null;
        }
        photo.setImage(image);
        photo.setTitle(title);
        Photo upPhoto = CloudalbumHttpCom.getInstance().postUploadPhoto(photo,owner);
        if(upPhoto != null){
            EventBus.postEvent("action_upload_photo_success");
        }
        return upPhoto;
    }

    //普通上传，快速上传失败的时候调用。
    public static Photo normalUploadPhoto(Dentry dentry, String albumId, String localPath, String title, String description,AlbumOwner owner) throws ResourceException, DaoException {
        // Registers an image that has already been transferred. It builds the same Image as
        // newInstanceImage but takes the dentry from the caller instead of looking it up by MD5.
        // It still needs the local file to exist in order to read its MD5, size and dimensions.
        Photo photo = new Photo();
        photo.setAlbumId(albumId);
        photo.setDescription(description);

        Image image = new Image();

        if(!LocalFileUtil.isExistFile(localPath)){
            return null;
        }

        // 获取上传图片的Md5
        String imageMd5 = Md5.getFileMD5(new File(localPath));

        // 获取 图片的dentryid
        String imageDentryId = "dentry://" + dentry.getDentryId();

        // 获取图片的后缀
        String imageMine = LocalFileUtil.getFileExtensionName(localPath);

        image.setMd5(imageMd5);
        image.setSrc(imageDentryId);
        image.setMime(imageMine);

        image.setHeight(CommonUtils.getImageHeight(localPath));
        image.setWidth(CommonUtils.getImageWidth(localPath));
        image.setSize(CommonUtils.getImageSize(localPath));

        photo.setImage(image);
        photo.setTitle(title);
        Photo upPhoto = CloudalbumHttpCom.getInstance().postUploadPhoto(photo,owner);
        if(upPhoto != null){
            EventBus.postEvent("action_upload_photo_success");
        }
        return upPhoto;

    }

    /**
     * Uploads each path in order and returns the paths that failed, which is empty when all
     * succeed. Every path yields at least one event whose payload is its progress text, on success
     * and on failure alike, so listeners can count progress.
     */
    public static ArrayList<String> multiUploadPhotos(String albumId, ArrayList<String> localPaths,AlbumOwner owner) {
        final ArrayList<String> errList = new ArrayList<>();
        // One Photo object is reused for every path. Only its image is replaced each time, and
        // title and description stay unset.
        final Photo photo = new Photo();
        photo.setAlbumId(albumId);

        for (int i = 0; i < localPaths.size(); i++) {
            final String imgPath = localPaths.get(i);
            // Progress text sent with each event, for example "(3/5)" for the third of five paths.
            final String msg = "(" + (i + 1) + "/" + localPaths.size() + ")";
            //快速上传
            try {
                Image image = newInstanceImage(imgPath);
                Log.i(TAG, "quick upload done : " + imgPath);

                // Null means the file is missing or no stored copy matched its MD5. The path
                // counts as failed, and no normal upload is tried.
                if (image == null) {
                    errList.add(imgPath);
                    EventBus.postEvent("action_upload_photo_success", msg);
                    Log.i(TAG, "upload failed : " + imgPath);
                    continue;
                }

                photo.setImage(image);

                final Photo upPhoto = CloudalbumHttpCom.getInstance().postUploadPhoto(photo,owner);
                if (upPhoto != null) {
                    EventBus.postEvent("action_upload_photo_success", msg);
                    Log.i(TAG, "quick upload and save done : " + imgPath);
                } else {
                    Log.i(TAG, "quick upload done but save failed : " + imgPath);
                    EventBus.postEvent("action_upload_photo_success", msg);
                    errList.add(imgPath);
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // Only status 400 from the quick upload leads to a full transfer; any other
                // DaoException status marks the path as failed.
                if (e.getStatus().getCode() == 400) {
                    //普通上传
                    Log.i(TAG, "quick upload failed : " + imgPath);
                    // The transfer reports back through callbacks, so a one-count latch and a
                    // one-slot array carry the result to this thread. This thread blocks in await
                    // until a callback counts down.
                    final CountDownLatch narmalCountDown = new CountDownLatch(1);
                    final Dentry[] dentry = new Dentry[1];

                    try {
                        Session session = SessionManager.getInstance().getSession();
                        TransmitDaoManager.normalUpload(AppFactory.instance().getApplicationContext(), session, imgPath, new File(imgPath).getName(), new IDataProcessListener() {
                            @Override
                            public void onNotifyBeginExecute(String s, String s1, boolean b) {
                                Log.i(TAG, "normal upload start...");
                            }

                            @Override
                            public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {
                            }

                            @Override
                            public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
                                Log.i(TAG, "normal upload done : " + imgPath);
                                // The callback result is parsed as JSON into a Dentry; unknown
                                // keys are tolerated because FAIL_ON_UNKNOWN_PROPERTIES is off.
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                try {
                                    dentry[0] = objectMapper.readValue(o.toString(), Dentry.class);
                                    narmalCountDown.countDown();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.i(TAG, "normal upload done but save failed : " + imgPath);
                                    EventBus.postEvent("action_upload_photo_success", msg);
                                    errList.add(imgPath);
                                    narmalCountDown.countDown();
                                }
                            }

                            @Override
                            public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
                                Log.i(TAG, "normal upload failed : " + imgPath);
                                EventBus.postEvent("action_upload_photo_success", msg);
                                dentry[0] = null;
                                errList.add(imgPath);
                                narmalCountDown.countDown();
                            }
                        });

                        narmalCountDown.await();

                        // A null dentry here means a callback has already reported the failure and
                        // added the path to errList, so nothing is repeated.
                        if (dentry[0] != null) {
                            // Registers the transferred file with no title or description.
                            // normalUploadPhoto posts its own success event without progress text,
                            // in addition to the one below.
                            Photo pt = normalUploadPhoto(dentry[0], albumId, imgPath, null, null,owner);
                            if (pt != null) {
                                Log.i(TAG, "normal upload and save done : " + imgPath);
                                EventBus.postEvent("action_upload_photo_success", msg);
                            } else {
                                Log.i(TAG, "normal upload done but save failed : " + imgPath);
                                EventBus.postEvent("action_upload_photo_success", msg);
                                errList.add(imgPath);
                            }
                        }

                    } catch (DaoException e1) {
                        // Any failure in the fallback, including a DaoException or
                        // ResourceException from normalUploadPhoto or an interrupted wait, marks
                        // the path as failed and moves on to the next one.
                        e1.printStackTrace();
                        Log.i(TAG, "normal upload failed : " + imgPath);
                        EventBus.postEvent("action_upload_photo_success", msg);
                        errList.add(imgPath);
                        narmalCountDown.countDown();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "normal upload failed : " + imgPath);
                        EventBus.postEvent("action_upload_photo_success", msg);
                        errList.add(imgPath);
                        narmalCountDown.countDown();
                    } catch (ResourceException e1) {
                        e1.printStackTrace();
                        Log.i(TAG, "normal upload failed : " + imgPath);
                        EventBus.postEvent("action_upload_photo_success", msg);
                        errList.add(imgPath);
                        narmalCountDown.countDown();
                    }


                } else {
                    Log.i(TAG, "quick upload failed : " + imgPath);
                    errList.add(imgPath);
                    EventBus.postEvent("action_upload_photo_success", msg);
                }
            } catch (ResourceException e) {
                // A ResourceException from postUploadPhoto fails the path without trying a normal
                // upload.
                e.printStackTrace();
                Log.i(TAG, "quick upload failed : " + imgPath);
                errList.add(imgPath);
                EventBus.postEvent("action_upload_photo_success", msg);
            }

        }
        Log.i(TAG, "multi photos upload done.");

        return errList;
    }

    public static Image newInstanceImage(String localPath) throws DaoException {
        Image image = new Image();
        if(!LocalFileUtil.isExistFile(localPath)){
            return null;
        }
        // 获取上传图片的Md5
        String imageMd5 = Md5.getFileMD5(new File(localPath));
        // 从云端上获取上一次上传图片的  dentry....
        Dentry dentry = TransmitDaoManager.quickUploadByMd5(imageMd5, new File(localPath).getName());
        if(dentry == null){
            return null;
        }
        // 获取 图片的dentryid
        String imageDentryId = "dentry://" + dentry.getDentryId();

        // 获取图片的后缀
        String imageMine = LocalFileUtil.getFileExtensionName(localPath);

        image.setMd5(imageMd5);
        image.setSrc(imageDentryId);
        image.setMime(imageMine);

        image.setHeight(CommonUtils.getImageHeight(localPath));
        image.setWidth(CommonUtils.getImageWidth(localPath));
        image.setSize(CommonUtils.getImageSize(localPath));

        return image;
    }

    /**
     * 编辑照片属性
     *
     * @param title
     * @param description
     * @return
     */
    public static Photo editPhoto(Photo p, String title, String description,AlbumOwner owner) throws ResourceException {
        // The passed Photo is changed in place before the request, so the caller's object keeps
        // the new title and description even if the patch throws.
        p.setTitle(title);
        p.setDescription(description);
        return  CloudalbumHttpCom.getInstance().patchEditPhoto(p,owner);
    }

    /**
     * Delegates directly to CloudalbumHttpCom with no extra handling.
     */
    public static ResultGetTaskStatus getErpSelfiseTaskStatus() throws ResourceException {
        return CloudalbumHttpCom.getInstance().getErpSelfiesStatus();
    }

}
