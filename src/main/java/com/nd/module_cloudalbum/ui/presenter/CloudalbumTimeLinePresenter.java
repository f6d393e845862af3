/*
 * Defines the timeline contract. The presenter fetches the ids of personal-use albums, loads
 * timeline items between a from time and a to time, and deletes or downloads a selection of
 * photos. Each call is answered by its own View callback.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

public interface CloudalbumTimeLinePresenter extends BasePresenterImpl {

    void getPersonalUseAlbum();

    void getTimeLine(TimeLineItems timeLineItems, String timeFrom, String timeTo);

    void multiDeletePhotos(ArrayList<PhotoExt> selectedList);

    void multiDownloadPhotos(ArrayList<PhotoExt> selectedList);

    interface View extends BaseView {

        void pending(int count);

        void cleanPending();

        void loading(boolean isShow);

        void errorToast(String message);

        void toast(int resourceID);

        void gotTimeLine(TimeLineItems timeLineItems);

        /**
         * Batch delete and download report a single success flag for the whole selection.
         */
        void multiPhotosDeleted(boolean result);

        void multiPhotosDownloaded(boolean result);

        void gotPersonalUseAlbumIds(ArrayList<String> appList);

    }
}
