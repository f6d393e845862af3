/*
 * Defines the album-list screen's presenter contract. The presenter lists, creates, renames and
 * deletes albums. The View gets the results, error tips and the pending and loading indicators.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

public interface CloudalbumListPresenter extends BasePresenterImpl {

    void getCloudalbumList();

    void addAlbum(String albumName);

    /**
     * Takes the existing Album together with the new name and cover Image. The View has
     * updateAlbum and setEditAlbumErrTip as the matching outlets for success and failure.
     */
    void editAlbum(Album album, String albumName, Image image);

    void deleteAlbum(String albumId);

    interface View extends BaseView {

        void cleanPending();

        void pending();

        void loading(boolean isShow);

        void errorToast(String message);

        void setAlbumList(ArrayList<Album> list);

        void setAlbumListTemplate(ArrayList<Album> list);

        void addAlbum(Album album);

        void setAddAlbumErrTip(String tipTypeStr);

        void setEditAlbumErrTip(String tipTypeStr);

        void setDeleteAlbum();

        void updateAlbum(Album album);

        void setPilotAlbumExtList(ArrayList<PilotAlbumExt> list);

        void toast(int resourceId);

    }

}
