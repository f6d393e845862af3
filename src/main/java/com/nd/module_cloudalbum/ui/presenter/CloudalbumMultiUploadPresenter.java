/*
 * Defines the batch-upload contract. The presenter uploads a list of local paths into an album, or
 * first creates an album for an org type and id. The View is told when uploading starts, ends and
 * is cleared.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.content.Context;

import com.nd.module_cloudalbum.sdk.bean.Album;

import java.util.ArrayList;

public interface CloudalbumMultiUploadPresenter extends BasePresenterImpl{

    void multiUpload(Context context, String albumId, ArrayList<String> pathList);

    void addAlbumForPilot(String orgType, String orgId, ArrayList<String> uploadImgList);

    interface View extends BaseView{
        void startMultiUploading(int type);

        void multiUploadDone(int type, ArrayList<String> photoIDList);

        void cleanMultiUploading();

        void addAlbumForPilot(Album album, ArrayList<String> uploadImgList);
    }
}
