/*
 * Defines the contract for one album's photo list. The presenter loads the photos in a chosen sort
 * order and downloads or deletes one photo or many. It also loads the album's interactions and
 * renames or deletes the album itself. Results come back through matching View setters, and batch
 * download and delete report only a boolean outcome.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.module_cloudalbum.ui.constants.OrderTypePhotos;

import java.util.List;

public interface CloudalbumPhotoListPresenter extends BasePresenterImpl{

    /**
     * photosType and orderType are the OrderTypePhotos enums, and OrderTypePhotos.getType can join
     * the pair into one encoded sort string.
     */
    void getPhotoExtList(String id, String appType, OrderTypePhotos.PhotosType photosType, OrderTypePhotos.OrderType orderType);

    void downloadPhoto(PhotoExt photoExt);

    void patchAlbumInteractions(String albumId);

    void getErpSelfiesStatus();

    void multiDownloadPhoto(List<PhotoExt> photoExtList);

    /**
     * Takes whole PhotoExt objects, even though the parameter name suggests ids.
     */
    void multiDeletePhoto(List<PhotoExt> photoIDList);

    void deleteAlbum(String albumId);

    void editAlbum(Album album, String name, Image image);

    interface View extends BaseView {

        /**
         * This view's pending takes the string resource it shows, unlike the list screen's pending with no arguments.
         */
        void pending(int count);

        void cleanPending();

        void loading(boolean isShow);

        void errorToast(String message);

        void setPhotoExtList(List<PhotoExt> photoExtList);

        void setAlbumInteractions(AlbumInteraction albumInteraction);

        void setDownloadDone(PhotoExt photoExt);

        /**
         * Reports only whether the whole batch succeeded, not which photos failed.
         */
        void setMultDownloadDone(boolean result);

        void setMultDeleteDone(boolean result);

        void setDeleteAlbum();

        void updateAlbum(Album album);

        void setEditAlbumErrTip(String tipTypeStr);

        void setErrorView(String message);

        void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus);

        void toast(int resourceId);
    }
}
