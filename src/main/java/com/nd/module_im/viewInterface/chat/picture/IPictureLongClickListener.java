/*
 * Single accessor that hands the photo viewer its plugin long-press listener.
 */
package com.nd.module_im.viewInterface.chat.picture;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;

/**
 * 提供图片浏览时的长按菜单
 */
public interface IPictureLongClickListener {
    PluginPictureLongClickListener getLongClickListener();
}
