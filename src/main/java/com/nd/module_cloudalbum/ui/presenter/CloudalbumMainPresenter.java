/*
 * Defines a one-call contract: the presenter fetches a task status and hands the
 * ResultGetTaskStatus to View.getErpSelfiesSuccess.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

public interface CloudalbumMainPresenter extends BasePresenterImpl {

    interface View extends BaseView {

        void getErpSelfiesSuccess(ResultGetTaskStatus resultGetTaskStatus);
    }

    void getErpSelfiesStatus();
}
