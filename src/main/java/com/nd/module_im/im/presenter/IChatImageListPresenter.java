/*
 * Contract between a conversation's picture-and-video list screen and its presenter, which returns
 * the items as photo-viewer Info entries or an error.
 */
package com.nd.module_im.im.presenter;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

import java.util.ArrayList;

/**
 * 会话的图片与视频列表
 */
public interface IChatImageListPresenter {
    void getPictureList();

    void initObserver();

    void quit();

    interface IView {
        void onGetListSuccess(ArrayList<Info> infos);

        void onGetListError(Throwable e);
    }
}
