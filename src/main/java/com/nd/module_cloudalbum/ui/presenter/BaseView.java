/*
 * The detail and photo-list presenters call getAlbumOwner inside callables that run on an io
 * thread, so implementations are read off the main thread.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;

/**
 * 所有 presenter 视图的基础：当前页面所属的相册主人
 */
public interface BaseView {
    AlbumOwner getAlbumOwner();
}
