/*
 * Contract between the photo detail screen and its presenter. Each presenter method starts
 * background work and reports back only through the nested View callbacks. loading, pending and
 * cleanPending drive the progress UI, toast and errorToast report outcomes, and each remaining
 * callback delivers the result of one operation.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

/**
 * 照片详情：取照片、下载、设为封面、删除、头像刷新
 */
public interface CloudablumPhotoDetailPresenter extends BasePresenterImpl {
    void getPhotoExtList(String albumId, String photoId, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType);

    void downloadPhoto(String photoId, boolean isFromPortrait, String albumId);

    void setCoverPhoto(Album album, Image image);

    void deletePhoto(String photoId);

    void getErpSelfiesStatus();

    void refreshPortraitPhoto();

    interface View extends BaseView {
        void loading(boolean isShow);

        /**
         * Takes a string resource id for the progress message; the implementation follows it with
         * cleanPending on both success and error.
         */
        void pending(int pStringResId);

        void cleanPending();

        void toast(int resourceId);

        void errorToast(String message);

        void setDeletPhoto();

        void updatePhoto(Photo photo);

        void coverSuccess(Album album);

        void photoDownloaded();

        void setPhotoExtList(List<PhotoExt> data);

        void setPortraitData(PhotoExt portrait);

        void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus);
    }
}
