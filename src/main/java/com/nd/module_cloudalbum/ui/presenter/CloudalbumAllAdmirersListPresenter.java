/*
 * Defines the contract between the screen that lists everyone who liked a photo and its presenter.
 * The presenter loads the full list or an offset-based page and reports back through View.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetPraise;

public interface CloudalbumAllAdmirersListPresenter extends BasePresenterImpl {

    void refreshAdmirersData(String photoId, int offset);

    void getAllAdmirersData(String photoId);

    void onViewDetach();

    interface View extends BaseView {
        void refreshMoreAdmirers(ResultGetPraise result);

        void toast(String message);

        void toast(int resourceId);
    }
}
