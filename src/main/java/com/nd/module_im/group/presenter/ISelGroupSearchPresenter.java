/*
 * Declares a keyword search over groups during selection, with success and failure callbacks and a
 * quit call.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 选择群组时的搜索
 */
public interface ISelGroupSearchPresenter {
    void search(String key);

    void quit();

    interface IView {
        void onSearchSuccess(List<Group> groups);

        void onSearchFaild(Throwable e);
    }
}
