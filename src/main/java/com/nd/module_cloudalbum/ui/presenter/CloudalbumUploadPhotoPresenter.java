/*
 * Defines the single-photo upload contract. The presenter fetches an upload session, creates an
 * album (a plain one or one for an org type) and uploads one local file, given its Dentry, album
 * and photo name. The View receives the session, the created album and the album list, and gets
 * the resulting Photo through closeView.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.smartcan.content.model.Dentry;

import java.util.List;

public interface CloudalbumUploadPhotoPresenter extends BasePresenterImpl{

    void addAlbum(String albumName);

    void addAlbumForPilot(String orgType, String appName);

    void uploadPhoto(Dentry dentry, String albumName, String albumId, String photoName, String photoPath);

    void getSession();

    interface View extends BaseView{

        void pending(int state);

        void loading(boolean isShow);

        void cleanPending();

        void errorToast(String message);

        void toast(String msg);

        void gotSession(Session session);

        void closeView(Photo photo);

        void setAlbumList(List<Album> albumList);

        void setAddAlbumErrTip(String albumName);

        void addAlbum(Album album);

        void addAlbumForPilot(Album album);

        void firstUpload();
    }
}
