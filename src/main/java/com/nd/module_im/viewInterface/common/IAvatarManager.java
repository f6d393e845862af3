/*
 * Avatar operations for one contact type: show into an ImageView, react to a click, load a bitmap,
 * drop the cached copy, and build the URI with or without an explicit size.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 一类联系人（个人、群、公众号...）的头像
 */
public interface IAvatarManager {
    void displayAvatar(String uri, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options);

    void clickAvatar(Context context, String uri, Object extra);

    Bitmap getAvatarBitmap(Context context, String uri);

    void removeCache(String uri);

    String getDisplayUri(String uri);

    String getDisplayUri(String uri, CsManager.CS_FILE_SIZE size);
}
