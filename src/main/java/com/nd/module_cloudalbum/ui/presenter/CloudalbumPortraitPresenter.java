/*
 * Defines the portrait screen contract. The presenter loads portraits, a task status and the users
 * tied to a photo through getMutualLove. The View shows the portrait, a love count, the lovers and
 * a photo by image id.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

import java.util.List;

public interface CloudalbumPortraitPresenter extends BasePresenterImpl{

    void getErpSelfiesStatus();

    void getPortraits();

    void getMutualLove(String photoID);

    interface View extends BaseView {

        void setPortraitData(PhotoExt portrait);

        void loadingPortraits();

        void saveNewData(String photoID);

        /**
         * There are two toast overloads: this one takes the text itself despite its parameter
         * name, and the int one takes a string resource id.
         */
        void toast(String resourceID);

        void toast(int resourceID);

        void setLoveCount(int count);

        void showMutualLove(List<UserInfo> lovers);

        void showPhoto(String imageId);

        void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus);

    }
}
