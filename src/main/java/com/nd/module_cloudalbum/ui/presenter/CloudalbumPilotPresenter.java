/*
 * Defines a single-request contract. Given an owner, a name and a list of albums, the presenter
 * delivers PilotAlbumExt entries through View.gotPilotAlbums, with the usual pending, loading and
 * toast hooks.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;

import java.util.ArrayList;

public interface CloudalbumPilotPresenter extends BasePresenterImpl {

    void getPilotAlbums(AlbumOwner albumOwner, String albumName, ArrayList<Album> albums);

    interface View extends BaseView {

        void pending(int count);

        void cleanPending();

        void loading(boolean isShow);

        void errorToast(String message);

        void toast(int resourceID);

        void gotPilotAlbums(ArrayList<PilotAlbumExt> albumExts);

    }

}
